/*
 * Draws a string in one colour, setting the colour first.
 */
import javax.microedition.lcdui.Graphics;

public class TextRenderer {
    public static void drawText(Graphics g, String text, int x, int y, int anchor, int color) {
        g.setColor(color);
        g.drawString(text, x, y, anchor);
    }
}
