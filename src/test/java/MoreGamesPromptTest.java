/*
 * Checks the more-games prompt: the left soft key opens it in mode 3, and the right soft key
 * returns to play. Two left soft presses then request the URL and stop the loop.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MoreGamesPromptTest {
    @Test
    public void rightGoesBackToPlayLeftRequestsTheUrlAndEnds() throws Exception {
        Phone.play();
        Phone.press(-6);
        assertEquals(3, Game.mode);
        assertTrue(Game.promptVisible);
        Phone.press(-7);
        assertEquals(2, Game.mode);
        Phone.press(new int[] { -6, -6 });
        Phone.awaitRequest("http://localhost/moregames");
        assertTrue(!Game.running);
    }
}
