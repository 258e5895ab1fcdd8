import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SoundPromptTest {
    @Test
    public void leftSoftTurnsSoundOnAndMovesToTheLogoScene() throws Exception {
        Phone.start();
        Phone.press(-6);
        // The logo sound's player is not checked: this machine has no sound device for sampled audio.
        assertTrue(Game.soundOn);
        assertEquals(2, SplashScreen.state);
    }
}
