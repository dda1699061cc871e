import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * Drives repainting from its own thread, started in the constructor, so frames run before startApp
 * shows the screen.
 */
public class GameMIDlet extends MIDlet implements Runnable {
  static short frameDelay = 100;

  static GameMIDlet instance;

  GameCanvas screen = new GameCanvas();

  Thread thread;

  public GameMIDlet() {
    instance = this;
    thread = new Thread(this);
    thread.start();
  }

  public void startApp() {
    Display.getDisplay(this).setCurrent(screen);
  }

  public void pauseApp() {}

  public void destroyApp(boolean unconditional) {}

  /**
   * Releases the static reference after notifyDestroyed so the MIDlet can be collected and the
   * repaint loop in run ends; any later call here throws NullPointerException.
   */
  public static void exitApp() {
    instance.destroyApp(true);
    instance.notifyDestroyed();
    instance = null;
  }

  public void run() {
    while (instance != null) {
      try {
        // Sleeping first means each frame waits frameDelay milliseconds before repainting, and any
        // exception, including interruption, just skips that frame.
        Thread.sleep(frameDelay);
        screen.repaint();
      } catch (Exception exception) {
      }
    }
  }
}
