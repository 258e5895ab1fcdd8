public class FontInfo {
    /**
     * Shift added to y for text drawn HCENTER|BASELINE.
     */
    public static int baselineOffset = 0;
}
