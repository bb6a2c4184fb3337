/*
 * Wraps one MIDP Player for MIDI resources. loadSong stops and closes any earlier player before it
 * creates a new one from a class-path resource. playSong, stopSong and closeSong then act on the
 * current player. Each method prints its failures instead of throwing them.
 */
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

public final class MidiPlayer implements PlayerListener {
    Player player;
    InputStream stream;

    public MidiPlayer() {
        this.player = null;
    }

    public final void loadSong(String filePath) {
        try {

            if (this.player != null) {
                this.player.stop();
                this.player.close();
                this.player = null;
                this.stream = null;
            }
            stream = this.getClass().getResourceAsStream(filePath);
            player = Manager.createPlayer(stream, "audio/midi");
            this.stream.reset();
        } catch (Exception e) {
            System.out.println("midi init fail");
            return;
        }
    }

    public final void playSong(boolean repeat) {
        try {

            // A loop count of -1 repeats the song without end; 1 plays it once.
            this.player.setLoopCount(repeat ? -1 : 1);
            if (repeat) {
                this.player.prefetch();
            }
            this.player.start();
        } catch (Exception e) {
            System.out.println("midi play fail");
            e.printStackTrace();
        }
    }

    public final void stopSong() {
        if (this.player == null) {
            return;
        }
        try {
            this.player.stop();
        } catch (Exception e) {
            System.out.println("midi stop fail");
            e.printStackTrace();
        }
    }

    public final void closeSong() {
        try {

            if (this.player == null) {
                return;
            }
            this.player.stop();
            this.player.close();
        } catch (Exception e) {
        }
        // player is cleared even when stop or close throws, so the next loadSong does not touch
        // the old player.
        this.player = null;
    }

    public final void playerUpdate(Player source, String event, Object eventData) {
    }
}
