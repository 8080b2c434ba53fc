package app.error;

/**
 * Thrown when an archive holds no widget.json.
 */
public final class WidgetLoadException extends Exception {
    public WidgetLoadException() {
        super();
    }
}
