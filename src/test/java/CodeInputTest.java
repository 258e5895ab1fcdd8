/*
 * Plays through both code inputs of the level. The timed input at element 2 is entered from
 * trigger 0 and solved in two steps. Once it has retired, the untimed input at element 3 is
 * entered and solved.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CodeInputTest {
    @Test
    public void timedThenUntimedInputRunTheirStepsAndGiveTheKeysBack() throws Exception {
        Phone.play();
        final CodeInputScreen timed = (CodeInputScreen) Game.gameData.elements[2];
        // -4 moves right onto trigger 0, -5 enters it, and 49 50 51 complete step 0.
        Phone.press(new int[] { -4, -5, 49, 50, 51 });
        assertEquals(1, timed.step);
        Phone.press(new int[] { -6, -5 });
        assertTrue(timed.finished);
        Phone finishes = new Phone() {
            boolean done() {
                return !CodeInputScreen.started;
            }
        };
        // The completion text blinks for eleven frames before the input finishes.
        finishes.await();
        assertEquals(8192, timed.flags & (8 | 8192));
        Phone.press(-4);
        // Starting from 40, two presses of -4 give 72.
        assertEquals(72, Game.gameData.data[8]);
        Phone.press(-5);
        CodeInputScreen untimed = (CodeInputScreen) Game.gameData.elements[3];
        assertSame(untimed, CodeInputScreen.instance);
        // The untimed input takes the soft key as its own mapped code in its sequence.
        Phone.press(new int[] { -6, 49, -7, -5 });
        assertTrue(untimed.finished);
        // Effect 94 plays once, then the input finishes.
        finishes.await();
        assertEquals(8192, untimed.flags & (8 | 8192));
    }
}
