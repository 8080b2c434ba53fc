/*
 * Builds and shows a dialog that asks for a file name through one text field, whose hint comes
 * from the constructor. OK passes the trimmed text to the listener, and Cancel only closes the
 * dialog. The title, hint, view and buttons are applied on each show() call, not in the
 * constructor.
 */
package app.ui.widgetconfig.handlers;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.devlomi.slorksit.R;

import kotlin.jvm.internal.Intrinsics;

public final class FileNameDialogBuilder extends AlertDialog.Builder {
  /**
   * Left null by the constructor; it must be assigned before OK is tapped, because the click
   * handler throws a NullPointerException when it is null.
   */
  public FileNameListener listener;
  public final String title;
  public final String hint;

  public interface FileNameListener {
    void onFileNameEntered(String fileName);
  }

  @Override
  public AlertDialog show() {
    // Inflated with no parent; setView then places it inside the dialog.
    final View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_file_name, null);
    setTitle(title);
    Intrinsics.checkNotNullExpressionValue(dialogView, "view");
    EditText editText = (EditText) dialogView.findViewById(R.id.et_file_name);
    Intrinsics.checkNotNullExpressionValue(editText, "view.et_file_name");
    editText.setHint(hint);
    setView(dialogView);
    setPositiveButton("OK", new DialogInterface.OnClickListener() {

      @Override
      public final void onClick(DialogInterface dialogInterface, int which) {
        FileNameListener currentListener = listener;
        if (currentListener != null) {
          // Read at click time, so it holds what the user typed; for example "  my widget "
          // arrives as "my widget".
          EditText editText = (EditText) dialogView.findViewById(R.id.et_file_name);
          if (editText != null) {
            currentListener.onFileNameEntered(editText.getText().toString().trim());
          } else {
            Intrinsics.throwNpe();
            throw null;
          }
        } else {
          Intrinsics.throwNpe();
          throw null;
        }
      }
    });
    setNegativeButton(R.string.cancel, null);
    // The base builder creates the dialog from the settings above and displays it.
    AlertDialog show = super.show();
    Intrinsics.checkNotNullExpressionValue(show, "super.show()");
    return show;
  }

  public FileNameDialogBuilder(Context context, String title, String hint) {
    super(context);
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(title, "title");
    Intrinsics.checkNotNullParameter(hint, "hint");
    this.title = title;
    this.hint = hint;
  }
}
