/*
 * Keeps one MMAPI Player per track-table entry, created, realized and prefetched by the
 * constructor and shared through static fields. playTrack stops every other player before starting
 * the chosen one, and the stop and close methods walk the whole array, skipping null slots. An
 * instance must be constructed before playTrack, since the slots start out null.
 */
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

public final class MidiPlayer {
  static String[] trackNames = { "Peace3.mid" };
  static String[] mimeTypes = { "audio/midi" };
  /**
   * Its length drives every loop, so trackNames and mimeTypes need at least as many entries.
   */
  private static Player[] players = new Player[1];
  static int lockCount = 0;
  static int playCount = 0;

  public MidiPlayer() {
    for (int i = 0; i < players.length; i++) {
      // A missing resource or failed player creation only prints a stack trace and leaves that
      // slot null, which the stop and close calls skip.
      InputStream inputStream = getClass().getResourceAsStream("/" + trackNames[i]);
      try {
        players[i] = Manager.createPlayer(inputStream, mimeTypes[i]);
        players[i].realize();
        players[i].prefetch();
        // A loop count of -1 makes the track repeat without end until stopped.
        players[i].setLoopCount(-1);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  public static void playTrack(int index) {
    // Any nonzero lockCount makes this call do nothing; no code in this class changes it.
    if (lockCount == 0) {
      stopOthers(index);
      try {
        if (players[index].getState() != Player.STARTED) {
          players[index].start();
        }
      } catch (MediaException e) {
      } catch (Exception e) {
      }
    }
  }

  public static final void stopTrack(int index) {
    try {
      if (players[index] != null) {
        players[index].stop();
      }
    } catch (MediaException e) {
    }
  }

  public static final void stopOthers(int index) {
    for (int i = 0; i < players.length; i++) {
      if (i != index) {
        try {
          if (players[i] != null) {
            players[i].stop();
          }
        } catch (MediaException e) {
        }
      }
    }
  }

  public static final void stopAll() {
    for (int i = 0; i < players.length; i++) {
      try {
        if (players[i] != null) {
          players[i].stop();
        }
      } catch (MediaException e) {
      }
    }
  }

  public static final void closeAll() {
    for (int i = 0; i < players.length; i++) {
      if (players[i] != null) {
        players[i].close();
      }
    }
  }
}
