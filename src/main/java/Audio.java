import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public class Audio {
    public Player player;

    /**
     * Plays tune index from /bin/sound/index.mid; loopCount -1 loops forever. Silent while
     * Game.soundOn is false.
     */
    public void play(int index, int loopCount) {
        if (!Game.soundOn) {
            return;
        }
        try {
            player = Manager.createPlayer(getClass().getResourceAsStream("/bin/sound/" + index + ".mid"), "audio/midi");
            player.setLoopCount(loopCount);
            player.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
