/*
 * Walks through both triggers. SELECT at the start enters nothing. One step right enters trigger 0
 * and its strict code input. A wrong key ends that input, and SELECT, pressed after moving away,
 * enters trigger 1 and its input.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TriggerTest {
    @Test
    public void selectEntersTriggerZeroThenTheDoneTriggerOneFromAnywhere() throws Exception {
        Phone.play();
        Element[] elements = Game.gameData.elements;
        // At the start position, no trigger enters.
        Phone.press(-5);
        assertNull(Game.activeTrigger);
        assertFalse(CodeInputScreen.started);
        Phone.press(new int[] { -4, -5 });
        assertSame(elements[0], Game.activeTrigger);
        assertSame(elements[2], CodeInputScreen.instance);
        assertTrue(CodeInputScreen.started);
        // A wrong key ends the strict code input; then SELECT far from trigger 1 enters it.
        Phone.press(new int[] { 57, -2, -2, -2, -5 });
        assertSame(elements[1], Game.activeTrigger);
        // Entering trigger 1 retires trigger 0.
        assertEquals(8192, elements[0].flags & (8 | 8192));
        assertSame(elements[3], CodeInputScreen.instance);
        assertTrue(CodeInputScreen.started);
    }
}
