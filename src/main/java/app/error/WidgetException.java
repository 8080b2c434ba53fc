package app.error;

/**
 * Thrown when a widget has nothing to save or export.
 */
public final class WidgetException extends Exception {
    public WidgetException() {
        super();
    }
}
