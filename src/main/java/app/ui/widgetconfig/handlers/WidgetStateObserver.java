/*
 * Turns each ConfigureEvent from the view model into a UI effect on the configuration activity: a
 * toast, a message dialog, a blocking progress dialog, navigation to the widget type chooser, or
 * an update broadcast to a widget provider. The progress dialog lives in the activity's
 * progressDialog field. SetLoading(true) writes it, and both ShowDialog and SetLoading(false)
 * dismiss it without clearing the field. ShowWidgetItem and any other event type pass through with
 * no effect.
 */
package app.ui.widgetconfig.handlers;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.Toast;

import app.ui.widgetconfig.handlers.ConfigureEvent.LaunchWidgetClass;
import app.ui.widgetconfig.handlers.ConfigureEvent.NavigateToWidgetTypes;
import app.ui.widgetconfig.handlers.ConfigureEvent.SetLoading;
import app.ui.widgetconfig.handlers.ConfigureEvent.ShowDialog;
import app.ui.widgetconfig.handlers.ConfigureEvent.ShowToast;

import com.devlomi.slorksit.R;
import com.devlomi.slorksit.ui.configure.ConfigureActivity;

import androidx.lifecycle.Observer;
import androidx.navigation.NavController;

public final class WidgetStateObserver<T> implements Observer<T> {
  public final ConfigureActivity activity;
  public final NavController navController;

  public WidgetStateObserver(ConfigureActivity configureActivity, NavController navController) {
    this.activity = configureActivity;
    this.navController = navController;
  }

  @Override
  public final void onChanged(T t) {
    // A value that is not a ConfigureEvent throws ClassCastException here.
    ConfigureEvent configureEvent = (ConfigureEvent) t;
    if (configureEvent instanceof ShowToast) {
      Toast.makeText(this.activity, ((ShowToast) configureEvent).message, Toast.LENGTH_SHORT).show();
    } else if (configureEvent instanceof ShowDialog) {
      // A message ends any loading state first, so the progress dialog does not stay open behind
      // the message.
      ProgressDialog currentDialog = this.activity.progressDialog;
      if (currentDialog != null) {
        currentDialog.dismiss();
      }
      AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
      builder.setMessage(((ShowDialog) configureEvent).message);
      // The null listener means OK only closes the dialog.
      builder.setPositiveButton(R.string.ok, null);
      builder.show();
    } else if (configureEvent instanceof SetLoading) {
      if (((SetLoading) configureEvent).loading) {
        ConfigureActivity configureActivity = this.activity;
        ProgressDialog progressDialog = new ProgressDialog(this.activity);
        progressDialog.setMessage(this.activity.getString(R.string.loading));
        // Not cancelable, so the user cannot close it; only SetLoading(false) or ShowDialog
        // dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.show();
        configureActivity.progressDialog = progressDialog;
        return;
      }
      ProgressDialog currentDialog = this.activity.progressDialog;
      if (currentDialog != null) {
        currentDialog.dismiss();
      }
    } else if (configureEvent instanceof NavigateToWidgetTypes) {
      // No arguments go with the navigation, so the chooser starts from its defaults.
      this.navController.navigate(R.id.action_mainFragment_to_chooseWidgetTypeFragment, null);
    } else if (configureEvent instanceof LaunchWidgetClass) {
      Activity configureActivity = this.activity;
      Class className = ((LaunchWidgetClass) configureEvent).className;
      // Ask the widget provider to refresh all of its placed widgets
      Intent intent = new Intent(configureActivity, className);
      intent.setAction("android.appwidget.action.APPWIDGET_UPDATE");
      // The IDs of every placed instance of this provider; with two widgets on screen the array
      // has two entries, and with none it is empty but the broadcast is still sent.
      intent.putExtra("appWidgetIds", AppWidgetManager.getInstance(configureActivity.getApplication()).getAppWidgetIds(new ComponentName(configureActivity.getApplication(), className)));
      // The intent names className explicitly, so only that provider receives the update.
      configureActivity.sendBroadcast(intent);
    }
  }
}
