import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public final class MusicPlayer {
  public final String[] musicPaths = new String[] { "/res/music.mid" };
  private Player[] players = new Player[this.musicPaths.length];
  private VolumeControl[] volumeControls = new VolumeControl[this.musicPaths.length];

  /**
   * If a resource is missing or player setup throws, that slot stays null. It is then skipped by
   * play. Its volume control may also be null.
   */
  public MusicPlayer() {
    for (int musicPlayerIndex = 0; musicPlayerIndex < this.players.length; ++musicPlayerIndex) {
      InputStream musicPlayerStream = this.getClass().getResourceAsStream(this.musicPaths[musicPlayerIndex]);
      if (musicPlayerStream != null) {
        try {
          this.players[musicPlayerIndex] = Manager.createPlayer(musicPlayerStream, "audio/midi");
          if (this.players[musicPlayerIndex] != null) {
            this.players[musicPlayerIndex].realize();
            this.volumeControls[musicPlayerIndex] = (VolumeControl) this.players[musicPlayerIndex].getControl("VolumeControl");
          }
        } catch (Exception e) {
          System.out.println("音乐出错");
        }
      }
    }
  }

  /**
   * All players are stopped first, so only one track sounds at a time. An invalid index or loop
   * count throws, and the exception is caught and printed.
   */
  public final void play(int musicPlayerIndex, int musicPlayerLoop) {
    try {
      if (this.players[musicPlayerIndex] != null) {
        this.stopAll();
        this.players[musicPlayerIndex].setLoopCount(musicPlayerLoop);
        this.players[musicPlayerIndex].start();
      }

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public final void stopAll() {
    if (this.players != null) {
      try {
        for (int musicPlayerIndex = 0; musicPlayerIndex < this.players.length; ++musicPlayerIndex) {
          this.players[musicPlayerIndex].stop();
        }

      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
}
