public class ActionTrigger extends Element {
    private boolean done;

    public void update() {
    }

    public void init() {
    }

    public boolean isSolid() {
        return false;
    }

    public boolean isMovable() {
        return false;
    }

    public byte[][] getFrames() {
        return new byte[][] { Element.DEFAULT_FRAMES, new byte[0] };
    }

    public void markDone() {
        done = true;
    }

    public boolean tryEnter() {
        // Re-entering the trigger that is already active returns false.
        if (Game.activeTrigger != this) {
            GameData map = Game.gameData;
            short[] rect = getBounds();
            // A trigger marked done enters without the position check. Otherwise the point
            // (map.data[8], map.data[9]) must lie inside its bounds.
            if (done || Drawing.isInside(map.data[8], map.data[9], rect)) {
                // The trigger being replaced is reset before this one takes over.
                if (Game.activeTrigger != null && Game.activeTrigger != this) {
                    Game.activeTrigger.actionState = -1;
                    Game.activeTrigger.setFlag(8192);
                    Game.activeTrigger.clearFlag(8);
                    Game.activeTrigger.clearFlag(16);
                }
                Game.currentScript = Game.findScript(params[1]);
                Game.activeTrigger = this;
                return true;
            }
        }
        return false;
    }
}
