import javax.microedition.lcdui.Graphics;

public abstract class Widget {
    protected Screen screen;
    public int x;
    public int y;

    public Widget(Screen screen) {
        this.screen = screen;
    }

    /**
     * x in the high 16 bits, y in the low.
     */
    public void setPosition(int position) {
        x = position >> 16;
        y = (short) position;
    }

    /**
     * -1 while this widget is its Screen's focus, else 0.
     */
    public int getStatus() {
        return screen.focus == this ? -1 : 0;
    }

    /**
     * Draws Game.texts[index] followed by the value, outlined when highlighted.
     */
    public void drawNumber(Graphics g, int x, int y, int value, int index, boolean highlighted, Object extra) {
        String text = Game.texts[index] + " " + value;
        if (highlighted) {
            SplashScreen.drawOutlinedText(g, text, x, y, Graphics.TOP | Graphics.LEFT, 0xFFFF00, 0);
        } else {
            TextRenderer.drawText(g, text, x, y, Graphics.TOP | Graphics.LEFT, 0xFFFFFF);
        }
    }

    public abstract void paint(Graphics g);
}
