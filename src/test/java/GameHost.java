import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;

/**
 * Runs the real GameMIDlet in MicroEmulator with no display, as org.microemu.app.Headless does,
 * but frames advance only on frame(): the display ignores repaint requests (so GameMIDlet's own
 * 100 ms repaint thread draws nothing) and frame() paints the canvas on an offscreen 240x320
 * Graphics. Frames and keys run on MicroEmulator's event thread, in order, and wait for it; an
 * exception there is rethrown in the test. Game classes come from MicroEmulator's MIDlet class
 * loader (fresh statics per start()), so tests reach them only by name through get/set/call.
 */
public final class GameHost {
    /**
     * The MIDlet's own class loader: game classes must be looked up through it to reach this run's
     * statics.
     */
    public final ClassLoader loader;
    public final MIDlet midlet;
    public final Object canvas;
    /** The offscreen 240x320 screen that frame() paints on. */
    public final Image screenImage = Image.createImage(240, 320);
    public final Graphics graphics = screenImage.getGraphics();
    private final Display display;

    private GameHost(MIDlet midlet) throws Exception {
        this.midlet = midlet;
        loader = midlet.getClass().getClassLoader();
        canvas = get("GameCanvas", "instance");
        display = Display.getDisplay(midlet);
        // Waits until the events queued during startup have run.
        sync();
    }

    /** Starts a fresh GameMIDlet (record stores in memory) and waits until it is shown. */
    public static GameHost start() throws Exception {
        Common emulator = new Common(new EmulatorContext() {
            final DisplayComponent component = new NoUiDisplayComponent() {
                // Ignoring repaint requests means nothing is painted except by frame().
                public void repaintRequest(int x, int y, int width, int height) {}
            };
            final InputMethod input = new J2SEInputMethod();
            final DeviceDisplay deviceDisplay = new J2SEDeviceDisplay(this);
            final FontManager fonts = new J2SEFontManager();

            public DisplayComponent getDisplayComponent() { return component; }
            public InputMethod getDeviceInputMethod() { return input; }
            public DeviceDisplay getDeviceDisplay() { return deviceDisplay; }
            public FontManager getDeviceFontManager() { return fonts; }
            public boolean platformRequest(String url) { return false; }
            public InputStream getResourceAsStream(String name) {
                // Resources are read through the running MIDlet's class, so they come from the
                // MIDlet class loader.
                return MIDletBridge.getCurrentMIDlet().getClass().getResourceAsStream(name);
            }
        });
        // With "--rms memory" record stores live only in memory, so every start() begins without a
        // save.
        emulator.initParams(new ArrayList<>(Arrays.asList("--rms", "memory", "--quiet", "GameMIDlet")),
                new DeviceEntry("Default device", null, "org/microemu/device/default/device.xml", true, false),
                J2SEDevice.class);
        emulator.initMIDlet(true);
        MIDlet midlet = MIDletBridge.getCurrentMIDlet();
        // Stops at once if some other MIDlet became current, instead of driving it.
        if (!midlet.getClass().getName().equals("GameMIDlet")) {
            throw new AssertionError("GameMIDlet did not start: " + midlet);
        }
        return new GameHost(midlet);
    }

    /** Starts a fresh game and skips the story with the left soft key: main menu 2, entry 0. */
    public static GameHost startInMenu() throws Exception {
        GameHost host = start();
        // The story screen 0 must appear within 40 frames; then main menu 2 must show right after
        // the key, with no frame painted.
        host.runUntil(0, 40);
        host.press(-6);
        host.runUntil(2, 0);
        return host;
    }

    /** In the main menu: moves right to entry (0-5) and selects it with key (53, -5 or -6). */
    public void menuSelect(int entry, int key) throws Exception {
        // Right (-4) is pressed at most six times until sceneStep equals entry; the key is pressed
        // either way, so callers check the screen afterwards.
        for (int i = 0; i < 6 && ((Number) get("GameCanvas", "sceneStep")).intValue() != entry; ++i) {
            press(-4);
        }
        press(key);
    }

    public interface Step { void run() throws Throwable; }

    /** Runs step on the event thread after everything queued there, and waits for it. */
    public void onEventThread(Step step) throws Exception {
        Throwable[] failure = new Throwable[1];
        CountDownLatch done = new CountDownLatch(1);
        // callSerially runs the step after every event already queued, so keys and frames happen
        // in the order they were called.
        display.callSerially(() -> {
            try {
                step.run();
            } catch (Throwable t) {
                // Reflection wraps the game's exception in InvocationTargetException; unwrapping
                // shows the real one.
                failure[0] = t instanceof java.lang.reflect.InvocationTargetException ? t.getCause() : t;
            }
            done.countDown();
        });
        // A step must never call onEventThread itself: the inner call would wait behind the
        // running step until this timeout.
        if (!done.await(20, TimeUnit.SECONDS)) {
            throw new AssertionError("event thread stuck");
        }
        // Exceptions are rethrown as they are; Errors and other Throwables become AssertionErrors.
        if (failure[0] instanceof Exception) {
            throw (Exception) failure[0];
        } else if (failure[0] != null) {
            throw new AssertionError(failure[0]);
        }
    }

    public void sync() throws Exception {
        onEventThread(() -> {});
    }

    /** One frame: GameCanvas.paint on the offscreen Graphics, as the phone's repaint would. */
    public void frame() throws Exception {
        // paint is protected, so it is looked up on the game class and made accessible.
        Method paint = loader.loadClass("GameCanvas").getDeclaredMethod("paint", Graphics.class);
        paint.setAccessible(true);
        onEventThread(() -> {
            // graphics is reused from frame to frame, so translation and clip are reset in case
            // the game's paint changed them.
            graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
            graphics.setClip(0, 0, 240, 320);
            paint.invoke(canvas, graphics);
        });
    }

    public void frames(int count) throws Exception {
        for (int i = 0; i < count; ++i) {
            frame();
        }
    }

    /** Paints frames until screenState is screen; returns the frames it took, fails past max. */
    public int runUntil(int screen, int maxFrames) throws Exception {
        // The screen is checked before each paint, so 0 is returned if it already shows; with
        // maxFrames 0 it only asserts the current screen.
        for (int i = 0; i <= maxFrames; ++i) {
            if (screen() == screen) {
                return i;
            }
            if (i < maxFrames) {
                frame();
            }
        }
        throw new AssertionError("screen " + screen + " not reached in " + maxFrames + " frames, at " + screen());
    }

    public void keyDown(int key) throws Exception {
        // keyPressed is public (inherited), so getMethod finds it.
        onEventThread(() -> canvas.getClass().getMethod("keyPressed", int.class).invoke(canvas, key));
    }

    public void keyUp(int key) throws Exception {
        onEventThread(() -> canvas.getClass().getMethod("keyReleased", int.class).invoke(canvas, key));
    }

    /** Presses and releases key (a MIDP key code: 53 is 5, -5 fire, -6/-7 soft keys). */
    public void press(int key) throws Exception {
        // No frame runs between down and up; hold a key across frames with keyDown and keyUp.
        keyDown(key);
        keyUp(key);
    }

    public int screen() throws Exception {
        return ((Number) get("GameCanvas", "screenState")).intValue();
    }

    /** Static field of a game class. */
    public Object get(String className, String name) throws Exception {
        // loadClass goes through the MIDlet loader, so the statics are those of this game run.
        return field(loader.loadClass(className), name).get(null);
    }

    public void set(String className, String name, Object value) throws Exception {
        field(loader.loadClass(className), name).set(null, value);
    }

    /** Field of a game object. */
    public static Object get(Object target, String name) throws Exception {
        return field(target.getClass(), name).get(target);
    }

    public static void set(Object target, String name, Object value) throws Exception {
        field(target.getClass(), name).set(target, value);
    }

    /** Static method of a game class, on the event thread (picked by name and argument count). */
    public Object call(String className, String name, Object... args) throws Exception {
        return invoke(loader.loadClass(className), null, name, args);
    }

    /** Method of a game object, on the event thread. */
    public Object call(Object target, String name, Object... args) throws Exception {
        return invoke(target.getClass(), target, name, args);
    }

    /**
     * Only getDeclaredMethods is searched, so inherited methods are not found. The first method
     * with a matching name and argument count is taken, so overloads with equal counts are not
     * told apart. Boxed arguments may widen (a Byte for an int parameter) but not narrow, so byte
     * parameters need a (byte) cast.
     */
    private Object invoke(Class<?> type, Object target, String name, Object[] args) throws Exception {
        Object[] result = new Object[1];
        for (Method method : type.getDeclaredMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                method.setAccessible(true);
                // onEventThread waits for the step, so result[0] is set before it is returned.
                onEventThread(() -> result[0] = method.invoke(target, args));
                return result[0];
            }
        }
        throw new NoSuchMethodException(type.getName() + "." + name);
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        // Walks up the superclasses, so inherited fields are found; a field in the subclass hides
        // one with the same name higher up.
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
            }
        }
        throw new NoSuchFieldException(type.getName() + "." + name);
    }
}
