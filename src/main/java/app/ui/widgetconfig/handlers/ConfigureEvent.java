package app.ui.widgetconfig.handlers;

import com.devlomi.slorksit.data.model.WidgetItem;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * UI events from the view model to the configure screen; each subclass holds only the data its
 * handler reads.
 */
public abstract class ConfigureEvent {

  public static final class LaunchWidgetClass extends ConfigureEvent {
    public final Class<?> className;

    public LaunchWidgetClass(Class<?> cls) {
      super(null);
      Intrinsics.checkNotNullParameter(cls, "className");
      this.className = cls;
    }
  }

  public static final class NavigateToWidgetTypes extends ConfigureEvent {
    /**
     * Holds no state, so the shared INSTANCE serves every use, though the public constructor still
     * allows new objects.
     */
    public static final NavigateToWidgetTypes INSTANCE = new NavigateToWidgetTypes();

    public NavigateToWidgetTypes() {
      super(null);
    }
  }

  public static final class SetLoading extends ConfigureEvent {
    public final boolean loading;

    public SetLoading(boolean z) {
      super(null);
      this.loading = z;
    }
  }

  public static final class ShowDialog extends ConfigureEvent {
    public final String message;

    public ShowDialog(String str) {
      super(null);
      Intrinsics.checkNotNullParameter(str, "message");
      this.message = str;
    }
  }

  public static final class ShowToast extends ConfigureEvent {
    public final String message;

    public ShowToast(String str) {
      super(null);
      Intrinsics.checkNotNullParameter(str, "message");
      this.message = str;
    }
  }

  public static final class ShowWidgetItem extends ConfigureEvent {
    public final WidgetItem widgetItem;

    public ShowWidgetItem(WidgetItem widgetItem2) {
      super(null);
      Intrinsics.checkNotNullParameter(widgetItem2, "widgetItem");
      this.widgetItem = widgetItem2;
    }
  }

  public ConfigureEvent() {
  }

  /**
   * The marker argument is ignored; every subclass passes null and ends up in the no-argument
   * constructor.
   */
  public ConfigureEvent(DefaultConstructorMarker marker) {
    this();
  }
}
