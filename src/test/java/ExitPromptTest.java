/*
 * Checks the exit prompt: the left soft key returns to play, while two right soft presses show the
 * more-games screen, whose left soft key requests the URL and stops the loop.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ExitPromptTest {
    @Test
    public void backToPlayThenMoreGamesScreenRequestsTheUrlAndEnds() throws Exception {
        Phone.play();
        Phone.press(-7);
        assertEquals(4, Game.mode);
        Phone.press(-6);
        assertEquals(2, Game.mode);
        Phone.press(new int[] { -7, -7 });
        assertTrue(SplashScreen.moreGameShown);
        Phone.press(-6);
        Phone.awaitRequest("http://localhost/moregames");
        assertTrue(!Game.running);
    }
}
