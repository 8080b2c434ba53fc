package app.ui.widgetconfig.handlers;

import android.content.DialogInterface;

import app.alarm.WidgetEditAction;

import com.devlomi.slorksit.ui.configure.ConfigureActivity;

/**
 * Sends the dialog position it receives to the view model unchanged as a TapActionChoice edit,
 * whichever item was tapped.
 */
public final class DialogChoiceListener implements DialogInterface.OnClickListener {
  public final ConfigureActivity activity;

  @Override
  public final void onClick(DialogInterface dialogInterface, int which) {
    this.activity.getViewModel().viewStateOccurred(new WidgetEditAction.TapActionChoice(which));
  }

  public DialogChoiceListener(ConfigureActivity configureActivity) {
    this.activity = configureActivity;
  }
}
