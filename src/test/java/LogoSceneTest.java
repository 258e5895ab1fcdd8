/*
 * Checks that turning sound on leads into play with the logo images freed and tune 0 playing. A
 * player exists only because soundOn is true.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class LogoSceneTest {
    @Test
    public void sceneReleasesItsImagesStartsTuneZeroAndEntersPlay() throws Exception {
        Phone.start();
        Phone.press(-6);
        Phone.awaitPlay();
        assertEquals(0, SplashScreen.frameIndex);
        assertNull(Phone.field(SplashScreen.class, "logoImages"));
        assertNull(Phone.field(SplashScreen.class, "bg"));
        assertNotNull(Game.audio.player);
    }
}
