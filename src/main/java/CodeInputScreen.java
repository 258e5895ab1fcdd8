/*
 * Runs a key-sequence challenge configured by params. init reads the mode flags, a step count and
 * one triple per step (prompt text index, key text index, effect animation id), then preloads the
 * step effects plus a closing effect. activate stores the element as the shared static instance
 * and, guarded by the static started flag, builds the first expected key list. matchKey advances
 * matchPos and step as keys match and sets finished after the last step. paint then shows the
 * success text or the closing effect before finish clears started and the effects.
 */
import javax.microedition.lcdui.Graphics;

public class CodeInputScreen extends Element {
    public static CodeInputScreen instance = new CodeInputScreen();
    public static boolean started;
    public boolean finished;
    public short[] steps;
    public short targetIndex;
    public short stepCount;
    public byte finalEffectIndex;
    public boolean timed;
    public boolean strictMode;
    public Effect[] effects;
    public int step = 0;
    public static int blinkColor = 0x2FF6EF;
    public static int blinkTimer = 0;
    public int[] expected;
    public static int[] keyCodes = new int[]{16, 32, 64, 128, 256, 512, 1024, 2048, 4096, 8192, 65536, 131072};
    public int matchPos;
    public int idleTicks;

    public void update() {
    }

    public void init() {
        // params[16] and params[15] select strict and timed mode, params[17] holds the step count
        // and params[18] the text shown on success; step triples start at params[19].
        this.strictMode = this.params[16] == 1;
        this.timed = this.params[15] == 1;
        this.stepCount = this.params[17];
        // There is one slot per step plus one for the closing effect. Steps whose effect id is 0
        // or less leave no entry, and finalEffectIndex counts the filled ones, so the closing
        // effect, placed in the first free slot, lands exactly at finalEffectIndex. With 3 steps
        // where two have effects, slots 0 and 1 are filled and the closing effect goes to slot 2.
        this.effects = new Effect[this.stepCount + 1];
        this.targetIndex = this.params[18];
        this.steps = new short[this.stepCount * 3];
        int i = 0;
        while (i < this.stepCount) {
            this.steps[0 + i * 3] = this.params[19 + i * 3];
            this.steps[1 + i * 3] = this.params[20 + i * 3];
            this.steps[2 + i * 3] = this.params[21 + i * 3];
            if (this.steps[2 + i * 3] > 0) {
                this.addEffect(Game.effectSet, this.steps[2 + i * 3], 0, 0, 0, 0, false, (byte) -1, 100);
                ++this.finalEffectIndex;
            }
            ++i;
        }
        this.addEffect(Game.effectSet, (short)94, 120, 160, 0, 0, false, (byte)1, 100);
    }

    /**
     * Returns the index of the first null slot it fills, or -1 when every slot is taken.
     */
    public int addEffect(short resourceSet, short animationId, int x, int y, int offsetX, int offsetY, boolean flip, byte loopCount, int scale) {
        int i = 0;
        while (i < this.effects.length) {
            if (this.effects[i] == null) {
                this.effects[i] = new Effect(resourceSet, animationId, x, y, offsetX, offsetY, flip, loopCount, scale);
                return i;
            }
            ++i;
        }
        return -1;
    }

    public void clearEffect(int i) {
        if (this.effects[i] != null) {
            this.effects[i] = null;
        }
    }

    public void clearEffects() {
        int i = this.effects.length;
        while (--i > 0) {
            this.clearEffect(i);
        }
        this.effects = null;
    }

    public boolean isMovable() {
        return false;
    }

    public boolean isSolid() {
        return false;
    }

    public void activate(Element el) {
        instance = (CodeInputScreen)el;
        if (!CodeInputScreen.started) {
            CodeInputScreen.started = true;
            this.loadSequence();
        }
    }

    public byte[][] getFrames() {
        return null;
    }

    public void paint(Graphics g) {
        if (this.timed) {
            int y = Game.mode == 17 ? 15 : 230;
            // The check runs before the increment, so the colour swaps on every seventh paint.
            if (blinkTimer++ > 5) {
                blinkTimer = 0;
                blinkColor = blinkColor == 0x2FF6EF ? -1 : 0x2FF6EF;
            }
            Drawing.fillTranslucentRect(g, 0, y, 240, 22, 0xAC000000);
            if (this.finished) {
                // The success text stays up for ten paints; the eleventh calls finish.
                if (++this.idleTicks > 10) {
                    this.finish();
                    return;
                }
                TextRenderer.drawText(g, Game.texts[this.targetIndex], 120, y + 5, Graphics.TOP | Graphics.HCENTER, blinkColor);
            } else {
                TextRenderer.drawText(g, Game.texts[this.steps[0 + this.step * 3]], 120, y + 5, Graphics.TOP | Graphics.HCENTER, blinkColor);
            }
        } else if (this.finished) {
            if (this.effects[this.finalEffectIndex] != null) {
                this.effects[this.finalEffectIndex].paint(g, 120, 160, 100);
                if (this.effects[this.finalEffectIndex].isFinished()) {
                    this.finish();
                }
            } else {
                this.finish();
            }
        } else if (this.effects[this.step] != null) {
            this.effects[this.step].paint(g, 120, 90, 100);
        }
    }

    public void loadSequence() {
        this.expected = this.buildSequence();
    }

    public int[] buildSequence() {
        // Characters become key codes: 'a' turns into 6, 'b' into 7, and others keep their char
        // value, so the text "5a2" yields {53, 6, 50}.
        int len = Game.texts[this.steps[1 + this.step * 3]].length();
        int[] seq = new int[len];
        int i = 0;
        while (i < len) {
            seq[i] = Game.texts[this.steps[1 + this.step * 3]].charAt(i);
            if (seq[i] == 97) {
                seq[i] = 6;
            }
            if (seq[i] == 98) {
                seq[i] = 7;
            }
            ++i;
        }
        return seq;
    }

    public boolean matchKey(int key) {
        if (this.finished) {
            return true;
        }
        // Key 5 is mapped to 53, the char code of '5', so it can match a '5' in the key text.
        if (key == 5) {
            key = 53;
        }
        // In untimed mode every sixth call zeroes matchPos before the comparison, dropping any
        // partial progress.
        if (!this.timed) {
            ++this.idleTicks;
            if (this.idleTicks >= 6) {
                this.idleTicks = 0;
                this.matchPos = 0;
            }
        }
        if (key == this.expected[this.matchPos]) {
            ++this.matchPos;
            if (this.matchPos == this.expected.length) {
                this.matchPos = 0;
                ++this.step;
                if (this.step >= this.stepCount) {
                    this.finished = true;
                } else {
                    this.loadSequence();
                }
            }
        } else if (this.strictMode) {
            return false;
        }
        return true;
    }

    public void finish() {
        // Clearing started lets the next activate build a fresh sequence.
        started = false;
        this.setFlag(8192);
        this.clearFlag(8);
        this.clearEffects();
    }
}
