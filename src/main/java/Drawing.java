import javax.microedition.lcdui.Graphics;

public class Drawing {
    /**
     * rect is x, y, width, height.
     */
    public static boolean isInside(int x, int y, short[] rect) {
        return x >= rect[0] && x < rect[0] + rect[2] && y >= rect[1] && y < rect[1] + rect[3];
    }

    /**
     * argb carries the alpha in its top byte.
     */
    public static void fillTranslucentRect(Graphics g, int x, int y, int w, int h, int argb) {
        int[] row = new int[w];
        for (int i = 0; i < w; ++i) {
            row[i] = argb;
        }
        for (int j = 0; j < h; ++j) {
            g.drawRGB(row, 0, w, x, y + j, w, 1, true);
        }
    }
}
