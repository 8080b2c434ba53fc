/*
 * Events the view model sends to the configuration screen, each subclass holding only the data its
 * handling needs; WidgetStateObserver tells them apart with instanceof. The constructors that take
 * a reference reject null through checkNotNullParameter, so a bad event fails when it is created,
 * not when it is handled.
 */
package app.ui.widgetconfig.handlers;

import com.devlomi.slorksit.data.model.WidgetItem;

import kotlin.jvm.internal.Intrinsics;

public abstract class ConfigureEvent {

  public static final class LaunchWidgetClass extends ConfigureEvent {
    /**
     * A widget provider class; WidgetStateObserver sends it an update broadcast covering all of
     * its placed widgets.
     */
    public final Class<?> className;

    public LaunchWidgetClass(Class<?> className) {
      super();
      Intrinsics.checkNotNullParameter(className, "className");
      this.className = className;
    }
  }

  public static final class NavigateToWidgetTypes extends ConfigureEvent {
    /**
     * Holds no state, so the shared INSTANCE can be reused; the constructor is still public, so
     * match this event by type, not by identity.
     */
    public static final NavigateToWidgetTypes INSTANCE = new NavigateToWidgetTypes();

    public NavigateToWidgetTypes() {
      super();
    }
  }

  public static final class SetLoading extends ConfigureEvent {
    /**
     * True shows a non-cancelable progress dialog; false dismisses the one the activity holds.
     */
    public final boolean loading;

    public SetLoading(boolean loading) {
      super();
      this.loading = loading;
    }
  }

  public static final class ShowDialog extends ConfigureEvent {
    public final String message;

    public ShowDialog(String message) {
      super();
      Intrinsics.checkNotNullParameter(message, "message");
      this.message = message;
    }
  }

  public static final class ShowToast extends ConfigureEvent {
    public final String message;

    public ShowToast(String message) {
      super();
      Intrinsics.checkNotNullParameter(message, "message");
      this.message = message;
    }
  }

  public static final class ShowWidgetItem extends ConfigureEvent {
    public final WidgetItem widgetItem;

    public ShowWidgetItem(WidgetItem widgetItem) {
      super();
      Intrinsics.checkNotNullParameter(widgetItem, "widgetItem");
      this.widgetItem = widgetItem;
    }
  }

  public ConfigureEvent() {
  }
}
