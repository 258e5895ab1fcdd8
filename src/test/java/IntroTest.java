/*
 * Checks that the logo runs ten frames before the sound prompt, still in mode 0.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class IntroTest {
    @Test
    public void logoShowsTenFramesThenTheSoundPrompt() throws Exception {
        Phone.start();
        assertEquals(10, Phone.field(SplashScreen.class, "tickCounter"));
        assertEquals(0, Game.mode);
    }
}
