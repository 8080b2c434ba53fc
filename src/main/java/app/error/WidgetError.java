package app.error;

/**
 * Thrown when a widget file lists no modules.
 */
public final class WidgetError extends Exception {
    public WidgetError() {
        super();
    }
}
