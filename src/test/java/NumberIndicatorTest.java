/*
 * Checks the step indicator: it has focus (-1) only while the code input runs, and it shows the
 * step counting from 1. Key 57 ends the input, and the focus goes with it.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NumberIndicatorTest {
    @Test
    public void showsTheStepHighlightedWhileTheInputRuns() throws Exception {
        Phone.play();
        assertEquals(0, Game.stepNumber.getStatus());
        Phone.press(new int[] { -4, -5 });
        assertEquals(-1, Game.stepNumber.getStatus());
        assertEquals(1, Phone.field(Game.stepNumber, "value"));
        Phone.press(new int[] { 49, 50, 51 });
        assertEquals(2, Phone.field(Game.stepNumber, "value"));
        Phone.press(57);
        assertEquals(0, Game.stepNumber.getStatus());
    }
}
