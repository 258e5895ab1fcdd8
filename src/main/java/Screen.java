public class Screen {
    /**
     * The widget that has the focus, or null.
     */
    public Widget focus;
}
