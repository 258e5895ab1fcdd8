public class InputManager {
    private static int pendingKeys;
    static int pendingCode;
    /**
     * Key bits of this frame: 65536 left soft, 131072 right soft.
     */
    public static int keys;
    /**
     * The key code pressed in this frame, 0 for none.
     */
    public static int keyCode;

    public static synchronized void keyPressed(int code) {
        pendingCode = code;
        if (code == -6) {
            pendingKeys |= 65536;
        } else if (code == -7) {
            pendingKeys |= 131072;
        }
    }

    /**
     * Called at the start of each frame: the presses since the last frame count for this frame only.
     */
    public static synchronized void nextFrame() {
        keys = pendingKeys;
        keyCode = pendingCode;
        pendingKeys = 0;
        pendingCode = 0;
    }

    public static boolean isKeyPressed(int key) {
        return (keys & key) != 0;
    }
}
