/*
 * Tests the level rules directly on the emulator's device with no MIDlet running: loading, trigger
 * entry, effect slots, key sequences, effect loops and the soft-key handlers. The texts are loaded
 * once, and the level is reloaded before every test.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The rules the jobs rest on, on the emulator's device with no MIDlet running.
 */
public class RulesTest {
    @BeforeClass
    public static void device() throws Exception {
        // With no MIDlet arguments, only the device starts.
        Phone.start(new String[0]);
        Game.texts = GameData.readLines("/bin/texts.txt");
    }

    @Before
    public void level() throws Exception {
        // A fresh level for each test, since tests change element flags, steps and player data.
        Game.gameData = new GameData("/bin/level.txt");
    }

    @Test
    public void levelLoadsElementsByTypeWithTheirParamsAndScripts() {
        assertEquals(40, Game.gameData.data[8]);
        assertEquals(160, Game.gameData.data[9]);
        assertTrue(Game.gameData.elements[1] instanceof ActionTrigger);
        CodeInputScreen timed = (CodeInputScreen) Game.gameData.elements[2];
        assertTrue(timed.timed && timed.strictMode);
        assertEquals(2, timed.stepCount);
        // A script keeps its id as its first value.
        assertArrayEquals(new short[] { 0, 0, 2, 1, 1 }, Game.findScript((short) 0));
        // An unknown id gives null.
        assertNull(Game.findScript((short) 7));
    }

    @Test
    public void triggerEntersInsideItsBoundsOrWhenDoneAndRetiresTheOneBefore() {
        ActionTrigger first = (ActionTrigger) Game.gameData.elements[0];
        ActionTrigger second = (ActionTrigger) Game.gameData.elements[1];
        Game.activeTrigger = null;
        // x 88 lies outside trigger 0 and 87 inside, so the trigger's right edge falls between
        // them.
        Game.gameData.data[8] = 88;
        Game.gameData.data[9] = 144;
        assertFalse(first.tryEnter());
        Game.gameData.data[8] = 87;
        assertTrue(first.tryEnter());
        assertSame(Game.findScript((short) 0), Game.currentScript);
        // A trigger that has just entered does not enter again, and trigger 1 is not done yet.
        assertFalse(first.tryEnter());
        assertFalse(second.tryEnter());
        // Once marked done, trigger 1 enters from anywhere. first is flagged active so that its
        // retirement shows.
        second.markDone();
        first.setFlag(8);
        assertTrue(second.tryEnter());
        assertSame(second, Game.activeTrigger);
        // The trigger entered before it gets actionState -1 and the retired flag, without the
        // active flag.
        assertEquals(-1, first.actionState);
        assertEquals(8192, first.flags & (8 | 8192));
    }

    @Test
    public void eachStepWithAnEffectTakesTheNextSlotBeforeEffect94() {
        CodeInputScreen untimed = (CodeInputScreen) Game.gameData.elements[3];
        assertEquals(2, untimed.finalEffectIndex);
        assertTrue(untimed.effects[1] != null && untimed.effects[2] != null);
        CodeInputScreen mixed = new CodeInputScreen();
        // All 25 params are zero except these two, which gives one step with an effect, so effect
        // 94 takes slot 1.
        mixed.params = new short[25];
        mixed.params[17] = 2;
        mixed.params[24] = 2;
        mixed.init();
        assertEquals(1, mixed.finalEffectIndex);
    }

    @Test
    public void sequencesMapSoftKeysAndSelectAndCountByMode() {
        CodeInputScreen input = (CodeInputScreen) Game.gameData.elements[2];
        input.loadSequence();
        // Step 0 of the timed input expects 49, 50, 51.
        assertArrayEquals(new int[] { 49, 50, 51 }, input.expected);
        input.step = 1;
        input.loadSequence();
        // Step 1 maps its soft key to 6. The select code made positive (5) matches its 53 entry.
        assertArrayEquals(new int[] { 6, 53 }, input.expected);
        assertTrue(input.matchKey(6));
        assertTrue(input.matchKey(5));
        // Matching the last key of the last step finishes the input.
        assertTrue(input.finished);
        input.finished = false;
        // In strict mode a wrong first key fails.
        assertFalse(input.matchKey(7));
        CodeInputScreen untimed = (CodeInputScreen) Game.gameData.elements[3];
        untimed.step = 1;
        untimed.loadSequence();
        // The untimed input maps the other soft key to 7.
        assertArrayEquals(new int[] { 7, 53 }, untimed.expected);
        untimed.idleTicks = 4;
        assertTrue(untimed.matchKey(7));
        assertEquals(1, untimed.matchPos);
        // The sixth key clears the progress before it is compared.
        assertTrue(untimed.matchKey(5));
        assertEquals(0, untimed.matchPos);
        // The reset clears only matchPos; the step stays at 1.
        assertEquals(1, untimed.step);
    }

    @Test
    public void effectFinishesAfterItsLoopsAndNeverForMinusOne() {
        // An off-screen image gives a Graphics to paint into.
        Graphics g = Image.createImage(240, 320).getGraphics();
        Effect once = new Effect((short) 0, (short) 94, 0, 0, 0, 0, false, (byte) 1, 100);
        Effect forever = new Effect((short) 0, (short) 1, 0, 0, 0, 0, true, (byte) -1, 100);
        for (int i = 0; i < 3; ++i) {
            // once is unfinished after zero, one and two paints and finished after three, which is
            // one full loop over its frames. forever, with -1, never finishes.
            assertFalse(once.isFinished());
            once.paint(g, 120, 160, 100);
            forever.paint(g, 120, 160, 100);
        }
        assertTrue(once.isFinished());
        assertFalse(forever.isFinished());
    }

    @Test
    public void rightSoftKeysTurnSoundOffAndEndTheMoreGamesScreen() {
        // At the sound prompt, the right soft key turns sound off and moves to state 2.
        SplashScreen.state = 1;
        InputManager.keyPressed(-7);
        InputManager.nextFrame();
        SplashScreen.handleAskInput();
        assertFalse(Game.soundOn);
        assertEquals(2, SplashScreen.state);
        // With sound off, play returns before creating a player.
        Game.audio.play(0, -1);
        assertNull(Game.audio.player);
        SplashScreen.moreGameShown = true;
        Game.promptVisible = true;
        // With the more-games screen shown, handleExitKey(false) clears promptVisible.
        SplashScreen.handleExitKey(false);
        assertFalse(Game.promptVisible);
    }
}
