import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Animation animation of effect set set: square frames side by side in /bin/ef/set_animation.png.
 */
public class Effect {
    private Image image;
    private int offsetX;
    private int offsetY;
    private boolean flip;
    private byte loopCount;
    private int frame;
    private int loops;

    public Effect(short set, short animation, int x, int y, int offsetX, int offsetY, boolean flip, byte loopCount, int scale) {
        try {
            image = Image.createImage("/bin/ef/" + set + "_" + animation + ".png");
        } catch (IOException e) {
            // No image: the effect still runs its frames, unseen.
        }
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.flip = flip;
        this.loopCount = loopCount;
    }

    /**
     * Draws the current frame centred on (x, y) at its own size and moves to the next.
     */
    public void paint(Graphics g, int x, int y, int scale) {
        int frames = 1;
        if (image != null) {
            int size = image.getHeight();
            frames = image.getWidth() / size;
            g.drawRegion(image, frame * size, 0, size, size, flip ? Sprite.TRANS_MIRROR : Sprite.TRANS_NONE, x + offsetX, y + offsetY, Graphics.HCENTER | Graphics.VCENTER);
        }
        if (++frame >= frames) {
            frame = 0;
            ++loops;
        }
    }

    /**
     * True after loopCount loops; never for -1.
     */
    public boolean isFinished() {
        return loopCount != -1 && loops >= loopCount;
    }
}
