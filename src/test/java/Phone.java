import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Display;

import org.microemu.app.Headless;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

/**
 * Starts the game as the host does (the emulator's headless launcher, the project's device and
 * JAD) and presses its keys through the Game canvas.
 */
public abstract class Phone implements MessageListener {
    /**
     * What the game asked the device to open, as the headless host reports it.
     */
    public static StringBuffer requests = new StringBuffer();
    public static Game game;

    abstract boolean done();

    public void showMessage(int level, String title, String text, Throwable e) {
        requests.append(text);
    }

    /**
     * Polls done() every 10 ms, failing after 15 s.
     */
    public void await() throws InterruptedException {
        for (int i = 0; i < 1500 && !done(); ++i) {
            Thread.sleep(10);
        }
        assertTrue(getClass().getName(), done());
    }

    public static void start(String[] midlet) throws InterruptedException {
        String[] args = new String[4 + midlet.length];
        System.arraycopy(new String[] { "--appclassloader", "system", "--device", "device/240x320.xml" }, 0, args, 0, 4);
        System.arraycopy(midlet, 0, args, 4, midlet.length);
        Headless.main(args);
        Message.addListener(new Phone() {
            boolean done() {
                return true;
            }
        });
    }

    /**
     * Starts the game and returns once it shows the sound prompt.
     */
    public static void start() throws InterruptedException {
        start(new String[] { "CMIDlet", "--propertiesjad", "game.jad" });
        new Phone() {
            boolean done() {
                return SplashScreen.state == 1;
            }
        }.await();
        game = (Game) Display.getDisplay(CMIDlet.instance).getCurrent();
    }

    public static void awaitPlay() throws InterruptedException {
        new Phone() {
            boolean done() {
                return Game.mode == 2;
            }
        }.await();
    }

    public static void awaitRequest(final String url) throws InterruptedException {
        new Phone() {
            boolean done() {
                return requests.toString().indexOf(url) >= 0;
            }
        }.await();
    }

    /**
     * Starts the game and answers the sound prompt with the right soft key (sound off).
     */
    public static void play() throws InterruptedException {
        start();
        press(-7);
        awaitPlay();
    }

    /**
     * Presses the keys one by one, each returning once the frame that took it has run.
     */
    public static void press(int[] keys) throws InterruptedException {
        for (int i = 0; i < keys.length; ++i) {
            press(keys[i]);
        }
    }

    public static void press(int key) throws InterruptedException {
        game.keyPressed(key);
        new Phone() {
            boolean done() {
                return InputManager.pendingCode == 0 && (InputManager.keyCode == 0 || !Game.running);
            }
        }.await();
    }

    public static Object field(Object owner, String name) throws Exception {
        Class type = owner instanceof Class ? (Class) owner : owner.getClass();
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
