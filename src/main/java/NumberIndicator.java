/*
 * Widget that draws an integer value through drawNumber at the widget's x and y, passing along the
 * stored index and a highlight flag.
 */
import javax.microedition.lcdui.Graphics;

public class NumberIndicator extends Widget {
    private int value;
    private int index;

    public NumberIndicator(Screen screen) {
        super(screen);
    }

    public NumberIndicator(Screen screen, int value, int index, int position) {
        super(screen);
        this.value = value;
        this.index = index;
        setPosition(position);
    }

    public void setValue(int value) {
        this.value = value;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void paint(Graphics g) {
        // A status of -1 draws the number highlighted; any other status draws it plain.
        boolean highlighted = getStatus() == -1;
        drawNumber(g, x, y, value, index, highlighted, null);
    }
}
