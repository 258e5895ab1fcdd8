/*
 * Starts the game only once: the first startApp makes a new Game canvas current and runs its loop
 * on a new thread, and later calls do nothing.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class CMIDlet extends MIDlet {
    public static CMIDlet instance;

    protected void startApp() {
        // Resuming after pauseApp keeps the running game.
        if (instance == null) {
            instance = this;
            Game game = new Game();
            Display.getDisplay(this).setCurrent(game);
            new Thread(game).start();
        }
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }
}
