package app.ui.widgetconfig.handlers;

import android.content.DialogInterface;
import android.net.Uri;

import app.alarm.WidgetEditAction;

import com.devlomi.slorksit.ui.configure.ConfigureActivity;

/**
 * Dialog button handler that sends the stored uri to the view model as an ImportFromUri edit;
 * which button was pressed is ignored.
 */
public final class ImportConfirmListener implements DialogInterface.OnClickListener {
  public final ConfigureActivity activity;
  public final Uri uri;

  @Override
  public final void onClick(DialogInterface dialogInterface, int which) {
    this.activity.getViewModel().viewStateOccurred(new WidgetEditAction.ImportFromUri(this.uri));
  }

  public ImportConfirmListener(ConfigureActivity configureActivity, Uri uri) {
    this.activity = configureActivity;
    this.uri = uri;
  }
}
