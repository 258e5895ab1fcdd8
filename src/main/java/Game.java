/*
 * Runs the game as a canvas with a fixed-rate loop. Each pass latches the keys, draws one frame
 * into a 240x320 off-screen image and repaints it to the screen. The mode byte picks what the
 * frame does: splash handling, play, or one of the two prompts, which end the loop once
 * promptVisible turns false. In play, SELECT (-5) looks for a trigger that enters, and that
 * trigger's script is then run through currentScript; the arrows move the player position kept in
 * gameData.data. The level, texts and HUD live in static fields, so every class reads the same
 * state.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Game extends Canvas implements Runnable {
    /**
     * The state: 0 splash, 2 play, 3 more-games prompt, 4 exit prompt.
     */
    public static byte mode;
    public static boolean soundOn;
    public static Audio audio = new Audio();
    public static boolean promptVisible;
    public static String[] texts;
    public static short effectSet = 0;
    public static GameData gameData;
    public static ActionTrigger activeTrigger;
    public static short[] currentScript;
    public static Screen hud = new Screen();
    public static NumberIndicator stepNumber = new NumberIndicator(hud, 1, 0, 4 << 16 | 4);
    public static boolean running = true;
    /**
     * Pixels the player moves per arrow press.
     */
    private static final int STEP = 16;
    /**
     * Every frame is drawn here, and paint only copies it to the screen.
     */
    private Image buffer = Image.createImage(240, 320);

    public Game() {
        setFullScreenMode(true);
        try {
            texts = GameData.readLines("/bin/texts.txt");
            gameData = new GameData("/bin/level.txt");
        } catch (IOException e) {
            e.printStackTrace();
        }
        new SplashScreen();
    }

    public static void setState(byte state) {
        mode = state;
    }

    public static void drawBackdrop(Graphics g, int color) {
        g.setColor(color);
        g.fillRect(0, 0, 240, 320);
    }

    public static short[] findScript(short id) {
        for (int i = 0; i < gameData.scripts.length; ++i) {
            if (gameData.scripts[i][0] == id) {
                return gameData.scripts[i];
            }
        }
        return null;
    }

    /**
     * Runs currentScript: after its id, (command, element) pairs; 0 activates the element, 1 marks
     * that trigger done.
     */
    public static void runScript() {
        // The loop stops if currentScript is null, and i + 1 < length drops a trailing odd value.
        // Example: {0, 0, 2, 1, 1} has id 0, then activates element 2 and marks element 1 done.
        for (int i = 1; currentScript != null && i + 1 < currentScript.length; i += 2) {
            Element el = gameData.elements[currentScript[i + 1]];
            if (currentScript[i] == 1) {
                ((ActionTrigger) el).markDone();
            } else if ((el.flags & 8192) == 0) {
                el.setFlag(8);
                el.activate(el);
            }
        }
        // Cleared so that the same script cannot run a second time.
        currentScript = null;
    }

    public void run() {
        Graphics g = buffer.getGraphics();
        while (running) {
            long start = System.currentTimeMillis();
            InputManager.nextFrame();
            frame(g);
            repaint();
            // Each frame aims at 40 ms (25 frames a second). A frame that overran still sleeps 1
            // ms rather than a negative time.
            long wait = 40 - (System.currentTimeMillis() - start);
            try {
                Thread.sleep(wait > 1 ? wait : 1);
            } catch (InterruptedException e) {
                // ignore
            }
        }
        // Reached only after a prompt has cleared running.
        CMIDlet.instance.notifyDestroyed();
    }

    private static void frame(Graphics g) {
        if (mode == 0) {
            SplashScreen.renderState(g);
            SplashScreen.handleAskInput();
        } else if (mode == 2) {
            play(g);
        } else {
            SplashScreen.renderExitPrompt(g, mode == 3);
            SplashScreen.handleExitKey(mode == 3);
            // The prompt handlers clear promptVisible to end the game.
            if (!promptVisible) {
                running = false;
            }
        }
    }

    private static void play(Graphics g) {
        int key = InputManager.keyCode;
        short[] data = gameData.data;
        Element[] elements = gameData.elements;
        if (CodeInputScreen.started) {
            // Negative codes are made positive before matching, so the left soft key -6 is checked
            // as 6. Any other nonzero key that fails the match ends the input.
            if (key != 0 && !CodeInputScreen.instance.matchKey(key < 0 ? -key : key)) {
                CodeInputScreen.instance.finish();
            }
        } else if (key == -5) {
            for (int i = 0; i < elements.length; ++i) {
                // Only the first non-retired trigger that enters gets its script run, because of
                // the break.
                if (elements[i] instanceof ActionTrigger && (elements[i].flags & 8192) == 0 && ((ActionTrigger) elements[i]).tryEnter()) {
                    runScript();
                    break;
                }
            }
        } else if (InputManager.isKeyPressed(65536) || InputManager.isKeyPressed(131072)) {
            // The left soft key opens the more-games prompt (mode 3), and the right soft key opens
            // the exit prompt (mode 4).
            promptVisible = true;
            SplashScreen.loadMoreGame();
            setState(InputManager.isKeyPressed(65536) ? (byte) 3 : (byte) 4);
        } else if (key == -1 || key == -2) {
            // Up (-1) lowers y by STEP and down raises it. Left and right do the same for x below.
            data[9] += key == -1 ? -STEP : STEP;
        } else if (key == -3 || key == -4) {
            data[8] += key == -3 ? -STEP : STEP;
        }
        drawBackdrop(g, 0x204020);
        g.setColor(0xFFFFFF);
        g.fillRect(data[8] - 3, data[9] - 3, 7, 7);
        for (int i = 0; i < elements.length; ++i) {
            // An element is updated and painted only if it is active and not retired.
            if ((elements[i].flags & (8 | 8192)) == 8) {
                elements[i].update();
                elements[i].paint(g);
            }
        }
        // The step is shown counting from 1. The HUD focus highlights it only while a code input
        // runs.
        stepNumber.setValue(CodeInputScreen.instance.step + 1);
        hud.focus = CodeInputScreen.started ? stepNumber : null;
        stepNumber.paint(g);
    }

    protected void paint(Graphics g) {
        g.drawImage(buffer, 0, 0, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Only queues the key; the next frame of the loop reads it.
     */
    protected void keyPressed(int keyCode) {
        InputManager.keyPressed(keyCode);
    }
}
