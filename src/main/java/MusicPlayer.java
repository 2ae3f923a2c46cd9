/*
 * Loads each MIDI resource in musicPaths into a realized Player at construction, and play stops
 * every track before starting the chosen one with a loop count. Players and volume controls are
 * kept in arrays parallel to musicPaths.
 */
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public final class MusicPlayer {
  public final String[] musicPaths = new String[] { "/res/music.mid" };
  private Player[] players = new Player[this.musicPaths.length];
  private VolumeControl[] volumeControls = new VolumeControl[this.musicPaths.length];

  public MusicPlayer() {
    for (int i = 0; i < this.players.length; ++i) {
      InputStream stream = this.getClass().getResourceAsStream(this.musicPaths[i]);
      if (stream != null) {
        try {
          this.players[i] = Manager.createPlayer(stream, "audio/midi");
          if (this.players[i] != null) {
            // Realizing comes first because a Player in the unrealized state refuses getControl.
            this.players[i].realize();
            this.volumeControls[i] = (VolumeControl) this.players[i].getControl("VolumeControl");
          }
        } catch (Exception e) {
          System.out.println("音乐出错");
        }
      }
    }
  }

  public final void play(int track, int loopCount) {
    try {
      if (this.players[track] != null) {
        // Stopping first lets setLoopCount run, since it fails on a started Player. A track index
        // outside the array lands in the catch.
        this.stopAll();
        this.players[track].setLoopCount(loopCount);
        this.players[track].start();
      }

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public final void stopAll() {
    if (this.players != null) {
      try {
        for (int i = 0; i < this.players.length; ++i) {
          this.players[i].stop();
        }

      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
}
