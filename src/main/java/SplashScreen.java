/*
 * Drives the startup sequence through the static state field. State 0 shows the logo for ten
 * paints, state 1 waits for the sound prompt keys, and state 2 draws one sceneTable row per paint,
 * then releases every image, starts game audio and switches the game to state 2. The constructor
 * reads midlet-url and calls loadAssets, which has to run before any render method because they
 * draw the loaded images directly. The class also draws the exit and more-games prompts and
 * handles their keys, where confirming opens gameUrl through platformRequest. drawOutlinedText
 * serves these prompts by stacking offset copies of a string.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public class SplashScreen {
    /**
     * Value 0 is the intro, 1 the sound prompt and 2 the logo scene; renderIntro moves 0 to 1 and
     * handleAskInput moves 1 to 2.
     */
    public static int state;
    private static Image logo;
    private static Image soundAskImage;
    private static Image[] logoImages;
    private static Image bg;
    private static Image logo51;
    private static Image logo52;
    private static Player player;
    public static boolean ready = false;
    public static int cnt = 0;
    /**
     * Row of sceneTable drawn by the next renderScene call; releaseImages resets it to 0.
     */
    public static int frameIndex = 0;
    public long startTime = 0L;
    private static int yOffset;
    private static int yOffset2;
    /**
     * Fills the seventh column of sceneTable rows, alongside the 500 of the first row and the 1000
     * of the last.
     */
    private static int timeStep = 40;

    /**
     * Horizontal centres of the three scene slots; loadAssets overwrites them with values for the
     * chosen screen width.
     */
    public static int[] xPositions = new int[]{35, 88, 140};
    /**
     * Vertical offsets for scene images, added to 100 + yOffset; deltaTable[2] also marks the
     * slots that trigger the pause in renderScene.
     */
    public static int[] deltaTable = new int[]{16, 14, 5, 1, -3, -2, 2};
    public static int[] speedTable = new int[]{16, 12, 2, -8, -12};
    /**
     * For a slot holding image 5, its y value picks the picture: 18 draws logo51, 15 draws
     * logoImages[5], -2 draws logo52, and 0 matches no branch, so the slot stays empty for that
     * row.
     */
    public static int[] hintTable = new int[]{18, 15, -2, 0};
    public int baseY = 72;
    /**
     * Each row is one frame: three (image index, y) pairs for the slots, then a timing value, and
     * a few rows carry an eighth entry; renderScene reads only the first six. Row 0 draws
     * logoImages[2], [0] and [1] at the three x positions, each at y 2 + 100 + yOffset.
     */
    public static int[][] sceneTable = new int[][]{{2, deltaTable[6], 0, deltaTable[6], 1, deltaTable[6], 500}, {2, deltaTable[2], 0, deltaTable[2], 1, deltaTable[2], timeStep}, {2, deltaTable[1], 0, deltaTable[1], 1, deltaTable[1], timeStep}, {2, deltaTable[0], 0, deltaTable[0], 1, deltaTable[0], timeStep, 2}, {-1, hintTable[0], -1, hintTable[0], -1, hintTable[0], timeStep}, {-1, hintTable[0], 5, hintTable[0], -1, hintTable[0], timeStep}, {-1, hintTable[0], 5, hintTable[1], -1, hintTable[0], timeStep}, {-1, hintTable[0], 5, hintTable[2], -1, hintTable[0], timeStep}, {-1, hintTable[0], 5, hintTable[3], -1, hintTable[0], timeStep}, {-1, hintTable[0], 5, hintTable[0], -1, hintTable[0], timeStep}, {-1, hintTable[0], 5, hintTable[1], 5, hintTable[0], timeStep, 1}, {-1, hintTable[0], 5, hintTable[2], 5, hintTable[1], timeStep}, {5, hintTable[0], 5, hintTable[3], 5, hintTable[2], timeStep}, {5, hintTable[1], 5, hintTable[0], 5, hintTable[3], timeStep}, {5, hintTable[2], 5, hintTable[1], 5, hintTable[0], timeStep}, {5, hintTable[3], 5, hintTable[2], 5, hintTable[1], timeStep}, {5, hintTable[0], 5, hintTable[3], 5, hintTable[2], timeStep}, {5, hintTable[1], 5, hintTable[0], 5, hintTable[3], timeStep}, {5, hintTable[2], 2, deltaTable[0], 5, hintTable[0], timeStep}, {5, hintTable[3], 2, deltaTable[1], 5, hintTable[1], timeStep}, {5, hintTable[0], 2, deltaTable[2], 5, hintTable[2], timeStep}, {5, hintTable[1], 2, deltaTable[3], 5, hintTable[3], timeStep}, {5, hintTable[2], 2, deltaTable[4], 5, hintTable[0], timeStep}, {5, hintTable[3], 2, deltaTable[5], 5, hintTable[1], timeStep}, {3, deltaTable[0], 2, deltaTable[6], 5, hintTable[2], timeStep}, {3, deltaTable[1], 2, deltaTable[6], 5, hintTable[3], timeStep}, {3, deltaTable[2], 2, deltaTable[6], 5, hintTable[0], timeStep}, {3, deltaTable[3], 2, deltaTable[6], 5, hintTable[1], timeStep}, {3, deltaTable[4], 2, deltaTable[6], 5, hintTable[2], timeStep}, {3, deltaTable[5], 2, deltaTable[6], 5, hintTable[3], timeStep}, {4, deltaTable[0], 2, deltaTable[6], 3, deltaTable[6], timeStep}, {4, deltaTable[1], 2, deltaTable[6], 3, deltaTable[6], timeStep}, {4, deltaTable[2], 2, deltaTable[6], 3, deltaTable[6], timeStep}, {4, deltaTable[6], 2, deltaTable[6], 3, deltaTable[6], 1000}};
    /**
     * Counts intro paints; nothing here resets it.
     */
    private static int tickCounter = 0;
    public static Image moreGameImage;
    /**
     * False shows the plain exit question; true switches both renderExitPrompt and handleExitKey
     * to the more-games screen.
     */
    public static boolean moreGameShown = false;
    public static String gameUrl;

    public SplashScreen() {
        // Try to read the "midlet-url" (game URL) from MIDlet properties.
        // Fallback to a default URL string when not provided.
        gameUrl = CMIDlet.instance.getAppProperty("midlet-url");
        // A property that is only whitespace is treated the same as a missing one.
        if (gameUrl == null || gameUrl.trim().length() == 0) {
            gameUrl = "http://wap.portal.example/gamecms/go/jpgd?cpId=YOUR_CP_ID&contentID=YOUR_CONTENT_ID";
        }
        // Load UI resources.
        loadAssets();
    }

    /**
     * Any other state value paints nothing.
     */
    public static void renderState(Graphics graphics) {
        switch (state) {
            case 0:
                // Intro screen shown at startup.
                renderIntro(graphics);
                break;
            case 1:
                // Sound prompt screen (ask whether to play sound).
                renderSoundAsk(graphics);
                break;
            case 2:
                // Animated logo scene.
                renderLogoScene(graphics);
                break;
        }
    }

    /**
     * Both keys are tested in the same call, so if both are down the sound starts and soundOn then
     * ends up false.
     */
    public static void handleAskInput() {
        if (state == 1) {
            if (InputManager.isKeyPressed(65536)) {
                Game.soundOn = true;
                playSound();
                state = 2;
            }
            if (InputManager.isKeyPressed(131072)) {
                Game.soundOn = false;
                state = 2;
            }
        }
    }

    /**
     * loadImage swallows IOException and returns null, so a missing image file leaves its field
     * null rather than reaching this catch.
     */
    public void loadAssets() {
        try {
            logoImages = new Image[6];
            logo = loadImage("/bin/sp/gamelogo.png");
            loadSound();
            soundAskImage = loadImage("/bin/sp/soundAsk.png");
            int idx = 0;
            while (idx < logoImages.length) {
                logoImages[idx] = loadImage("/bin/sp/logo" + idx + ".png");
                idx++;
            }
            bg = loadImage("/bin/sp/bg.png");
            logo51 = loadImage("/bin/sp/logo51.png");
            logo52 = loadImage("/bin/sp/logo52.png");
            // The switch is on the constant 320, so only the 302/320/400 branch runs: x centres
            // 49, 120 and 190, yOffset 58 and yOffset2 38.
            switch (320) {
                case 240:
                    xPositions[0] = 75;
                    xPositions[1] = 160;
                    xPositions[2] = 245;
                    yOffset = 20;
                    break;
                case 260:
                    xPositions[0] = 49;
                    xPositions[1] = 120;
                    xPositions[2] = 190;
                    yOffset = 20;
                    break;
                case 302:
                case 320:
                case 400:
                    xPositions[0] = 49;
                    xPositions[1] = 120;
                    xPositions[2] = 190;
                    yOffset = 58;
                    yOffset2 = 38;
                    break;
                case 360:
                    xPositions[0] = 70;
                    xPositions[1] = 180;
                    xPositions[2] = 290;
                    yOffset = 88;
                    yOffset2 = 88;
                    break;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void renderScene(Graphics graphics) {
        // (120, 160) centres the background on a 240x320 screen.
        graphics.drawImage(bg, 120, 160, Graphics.HCENTER | Graphics.VCENTER);
        int idx = 0;
        // Each row holds an (image, y) pair per slot; image -1 hides the slot, 5 draws the hint images.
        while (idx < 3) {
            try {
                // A slot showing image 0 or 1 at y deltaTable[2] makes this paint sleep 500 ms,
                // once per matching slot; row 1 has two such slots and so blocks for a full
                // second.
                if ((sceneTable[frameIndex][idx * 2] == 0 || sceneTable[frameIndex][idx * 2] == 1) && sceneTable[frameIndex][idx * 2 + 1] == deltaTable[2]) {
                    Thread.sleep(500L);
                }
            }
            catch (Exception delay) {
                // ignore
            }
            if (sceneTable[frameIndex][idx * 2] == -1) {
                ++idx;
                continue;
            }
            int x = xPositions[idx];
            // Images 3 and 4 take the left and right slot x whichever slot holds them, while still
            // indexing logoImages by their own number.
            if (sceneTable[frameIndex][idx * 2] == 3) {
                x = xPositions[0];
            } else if (sceneTable[frameIndex][idx * 2] == 4) {
                x = xPositions[2];
            }
            if (sceneTable[frameIndex][idx * 2] == 5) {
                // logo51 and logo52 are shifted one pixel left in slots 1 and 2.
                int[] hintOffsets = new int[]{0, -1, -1};
                if (sceneTable[frameIndex][idx * 2 + 1] == hintTable[0]) {
                    graphics.drawImage(logo51, x + hintOffsets[idx], 73 + yOffset2, Graphics.HCENTER | Graphics.TOP);
                } else if (sceneTable[frameIndex][idx * 2 + 1] == hintTable[1]) {
                    // Here logoImages[5] is drawn at a fixed y of 100 + yOffset, ignoring the
                    // table value.
                    graphics.drawImage(logoImages[sceneTable[frameIndex][idx * 2]], x, 100 + yOffset, Graphics.HCENTER | Graphics.VCENTER);
                } else if (sceneTable[frameIndex][idx * 2 + 1] == hintTable[2]) {
                    graphics.drawImage(logo52, x + hintOffsets[idx], 72 + yOffset2, Graphics.HCENTER | Graphics.TOP);
                }
            } else {
                // The y comes from the table plus 100 + yOffset; with yOffset 58, a value of 16
                // gives 174.
                graphics.drawImage(logoImages[sceneTable[frameIndex][idx * 2]], x, sceneTable[frameIndex][idx * 2 + 1] + 100 + yOffset, Graphics.HCENTER | Graphics.VCENTER);
            }
            ++idx;
        }
        ++frameIndex;
        // After the last of the 34 rows, the splash frees its images and sound player, starts game
        // audio and hands control to game state 2; releaseImages also sets frameIndex back to 0.
        if (frameIndex >= sceneTable.length) {
            SplashScreen.releaseImages();
            Game.audio.play(0, -1);
            Game.setState((byte)2);
            try {
                Thread.sleep(1000L);
            }
            catch (InterruptedException interruptedException) {
                // ignore
            }
        }
    }

    /**
     * The intro, sound prompt and scene renderers dereference these fields, so they must not run
     * again afterwards unless loadAssets runs first.
     */
    public static void releaseImages() {
        logo = null;
        soundAskImage = null;
        bg = null;
        for (int idx = 0; idx < logoImages.length; ++idx) {
            logoImages[idx] = null;
        }
        logoImages = null;
        logo51 = null;
        logo52 = null;
        frameIndex = 0;
        if (player != null) {
            player.close();
        }
        player = null;
    }

    public static void renderIntro(Graphics graphics) {
        graphics.setColor(0);
        graphics.fillRect(0, 0, 240, 320);
        // Subtraction binds tighter than the shift, so this is (240 - width) / 2; a logo 200
        // pixels wide lands at x 20.
        graphics.drawImage(logo, 240 - logo.getWidth() >> 1, 160 - logo.getHeight() >> 1, Graphics.TOP | Graphics.LEFT);
        // The second image's top sits 64 pixels below the logo's bottom edge; a logo 100 pixels
        // tall spans y 30 to 130, which puts it at y 194.
        graphics.drawImage(logoImages[2], 120, (logo.getHeight() + (160 - logo.getHeight() >> 1)) + 64, Graphics.TOP | Graphics.HCENTER);
        // After ten intro paints the sound prompt takes over.
        if (++tickCounter >= 10) {
            state = 1;
        }
    }

    public static void renderSoundAsk(Graphics graphics) {
        graphics.setColor(0);
        graphics.fillRect(0, 0, 240, 320);
        graphics.drawImage(logo, 240 - logo.getWidth() >> 1, 160 - logo.getHeight() >> 1, Graphics.TOP | Graphics.LEFT);
        graphics.drawImage(logoImages[2], 120, (logo.getHeight() + (160 - logo.getHeight() >> 1)) + 64, Graphics.TOP | Graphics.HCENTER);
        // The image's bottom edge sits on the screen's bottom edge.
        graphics.drawImage(soundAskImage, 0, 320, Graphics.BOTTOM | Graphics.LEFT);
    }

    public static void renderLogoScene(Graphics graphics) {
        graphics.setColor(0);
        graphics.fillRect(0, 0, 240, 320);
        SplashScreen.renderScene(graphics);
    }

    /**
     * Must run before renderExitPrompt shows either more-games layout, since both layouts draw
     * moreGameImage.
     */
    public static void loadMoreGame() {
        if (moreGameImage == null) {
            // Lazy-load the “more games” / promo image.
            moreGameImage = loadImage("/bin/sp/moreGame.png");
        }
    }

    /**
     * The three branches match the three cases of handleExitKey. Lines are spaced by font height +
     * 1 and drawn HCENTER|BOTTOM.
     */
    public static void renderExitPrompt(Graphics graphics, boolean confirm) {
        // While the prompt is hidden nothing is drawn, not even the backdrop.
        if (!Game.promptVisible) {
            return;
        }
        Game.drawBackdrop(graphics, 0);
        String[] hints = new String[3];
        graphics.setColor(0xFFFFFF);
        if (confirm) {
            graphics.drawImage(moreGameImage, 120, 160, Graphics.HCENTER | Graphics.VCENTER);
            hints[0] = "\u4f60\u786e\u5b9a\u8bbf\u95ee";
            hints[1] = "\u6e38\u620f\u9891\u9053";
            hints[2] = " \u5e76\u9000\u51fa\u6e38\u620f\uff1f";
            int idx = 0;
            while (idx < hints.length) {
                // The first line's bottom edge is at y 160, so the text block grows downward from
                // the image centre.
                graphics.drawString(hints[idx], 120, 160 + idx * (graphics.getFont().getHeight() + 1), Graphics.HCENTER | Graphics.BOTTOM);
                ++idx;
            }
            // Soft-key labels sit five pixels in from the bottom corners.
            graphics.drawString("\u786e\u5b9a", 5, 315, Graphics.BOTTOM | Graphics.LEFT);
            graphics.drawString("\u8fd4\u56de", 235, 315, Graphics.BOTTOM | Graphics.RIGHT);
        } else if (moreGameShown) {
            graphics.drawImage(moreGameImage, 120, 160, Graphics.HCENTER | Graphics.VCENTER);
            hints[0] = "\u66f4\u591a\u7cbe\u5f69\u6e38\u620f";
            hints[1] = "\u5c3d\u5728\u6e38\u620f\u9891\u9053";
            hints[2] = "wap.portal.example";
            int idx = 0;
            while (idx < hints.length) {
                graphics.drawString(hints[idx], 120, 160 + idx * (graphics.getFont().getHeight() + 1), Graphics.HCENTER | Graphics.BOTTOM);
                ++idx;
            }
            // Here the text is filled black with a coloured outline, red on the left label and
            // green on the right.
            SplashScreen.drawOutlinedText(graphics, "\u786e\u8ba4", 5, 315, Graphics.BOTTOM | Graphics.LEFT, 0, 0xFF0000);
            SplashScreen.drawOutlinedText(graphics, "\u9000\u51fa", 235, 315, Graphics.BOTTOM | Graphics.RIGHT, 0, 0x00FF00);
        } else {
            Game.drawBackdrop(graphics, 0);
            SplashScreen.drawOutlinedText(graphics, "\u786e\u8ba4\u9000\u51fa", 120, 160, Graphics.HCENTER | Graphics.BOTTOM, 0, 0xFFFFFF);
            // In this layout the red-outlined label is on the right and the green-outlined one on
            // the left.
            SplashScreen.drawOutlinedText(graphics, "\u662f", 235, 315, Graphics.BOTTOM | Graphics.RIGHT, 0, 0xFF0000);
            SplashScreen.drawOutlinedText(graphics, "\u5426", 5, 315, Graphics.BOTTOM | Graphics.LEFT, 0, 0x00FF00);
        }
    }

    public static void handleExitKey(boolean confirm) {
        // Key 65536 hides the prompt and opens gameUrl only while the prompt is visible; key
        // 131072 sends the game to state 2.
        if (confirm) {
            if (InputManager.isKeyPressed(65536) && Game.promptVisible) {
                Game.promptVisible = false;
                try {
                    // If platformRequest throws, the exception is printed and the prompt stays
                    // hidden.
                    CMIDlet.instance.platformRequest(SplashScreen.gameUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (InputManager.isKeyPressed(131072)) {
                Game.setState((byte)2);
            }
        } else if (!moreGameShown) {
            if (InputManager.isKeyPressed(131072)) {
                moreGameShown = true;
            }
            if (InputManager.isKeyPressed(65536)) {
                Game.setState((byte)2);
            }
        } else {
            // Key 131072 is tested first, so pressing both keys hides the prompt, and the
            // promptVisible check then stops the URL request.
            if (InputManager.isKeyPressed(131072)) {
                Game.promptVisible = false;
            }
            if (InputManager.isKeyPressed(65536) && Game.promptVisible) {
                Game.promptVisible = false;
                try {
                    CMIDlet.instance.platformRequest(SplashScreen.gameUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * On failure player stays null, which playSound and releaseImages both check.
     */
    private void loadSound() {
        // Load the logo sound into a Player.
        try {
            player = Manager.createPlayer(this.getClass().getResourceAsStream("/bin/sp/logo_soud.wav"), "audio/x-wav");
        }
        catch (Exception e) {
            // ignore
        }
    }

    private static void playSound() {
        // Play the loaded sound if the sound option is enabled.
        if (Game.soundOn) {
            try {
                // A sound that is already playing is not restarted. A loop count of 1 plays it once.
                if (player != null && player.getState() != Player.STARTED) {
                    player.setLoopCount(1);
                    player.start();
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null when the resource can't be read.
     */
    private static Image loadImage(String path) {
        Image image = null;
        try {
            image = Image.createImage(path);
        }
        catch (IOException e) {
            // ignore
        }
        return image;
    }

    /**
     * Draws the text four times in outlineColor, shifted one pixel left, right, up and down, then
     * once in fillColor on top, and restores the graphics colour it found.
     */
    public static final void drawOutlinedText(Graphics graphics, String text, int x, int y, int anchor, int fillColor, int outlineColor) {
        int oldColor = graphics.getColor();
        // Only HCENTER|BASELINE text gets the FontInfo.baselineOffset shift.
        if (anchor == (Graphics.HCENTER | Graphics.BASELINE)) {
            y += FontInfo.baselineOffset;
        }
        graphics.setColor(outlineColor);
        graphics.drawString(text, x - 1, y, anchor);
        graphics.drawString(text, x + 1, y, anchor);
        graphics.drawString(text, x, y - 1, anchor);
        graphics.drawString(text, x, y + 1, anchor);
        graphics.setColor(fillColor);
        graphics.drawString(text, x, y, anchor);
        graphics.setColor(oldColor);
    }
}
