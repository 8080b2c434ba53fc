/*
 * When a file name is confirmed, opens the system create-document picker with that name plus the
 * ".slorks" suffix and marks the activity as waiting for a result. Request code 2589 tags the
 * reply for the activity's result handling. Any exception while building or starting the intent
 * becomes a short unknown-error toast.
 */
package app.ui.widgetconfig.handlers;

import android.content.Intent;
import android.widget.Toast;

import com.devlomi.slorksit.R;
import com.devlomi.slorksit.ui.configure.ConfigureActivity;

import kotlin.jvm.internal.Intrinsics;

public final class CreateDocumentListener implements FileNameDialogBuilder.FileNameListener {
  public final ConfigureActivity activity;

  @Override
  public void onFileNameEntered(String fileName) {
    Intrinsics.checkNotNullParameter(fileName, "editTextValue");
    try {
      Intent intent = new Intent("android.intent.action.CREATE_DOCUMENT");
      // For example "backup" is proposed as "backup.slorks", and an empty name gives ".slorks".
      intent.putExtra("android.intent.extra.TITLE", fileName + ".slorks");
      intent.setType("*/*");
      ConfigureActivity configureActivity = this.activity;
      configureActivity.resultReceived = true;
      configureActivity.startActivityForResult(intent, 2589);
    } catch (Exception unused) {
      Toast.makeText(this.activity, R.string.unknown_error, Toast.LENGTH_SHORT).show();
    }
  }

  public CreateDocumentListener(ConfigureActivity configureActivity) {
    this.activity = configureActivity;
  }
}
