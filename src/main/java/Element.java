import javax.microedition.lcdui.Graphics;

/**
 * A level element. params[0] is its type, params[1] its script, params[2..5] its bounds.
 * Flags: 8 active (updated and painted), 8192 retired (no longer checked, activated or painted).
 */
public abstract class Element {
    public static final byte[] DEFAULT_FRAMES = new byte[] { 0 };
    public short[] params;
    public int actionState;
    public int flags;

    public void setFlag(int flag) {
        flags |= flag;
    }

    public void clearFlag(int flag) {
        flags &= ~flag;
    }

    public short[] getBounds() {
        return new short[] { params[2], params[3], params[4], params[5] };
    }

    public void activate(Element el) {
    }

    public void paint(Graphics g) {
    }

    public abstract void update();

    public abstract void init();

    public abstract boolean isSolid();

    public abstract boolean isMovable();

    public abstract byte[][] getFrames();
}
