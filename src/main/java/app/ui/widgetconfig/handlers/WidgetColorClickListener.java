/*
 * On click, opens a color picker dialog that starts from the widget item's current background
 * color. When a color is chosen, it tints the cached background preview and sends a
 * BackgroundColor edit to the view model. The item is captured at construction, and its color
 * string is read again on every click, so changes to that same object show up in later dialogs.
 */
package app.ui.widgetconfig.handlers;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import app.alarm.WidgetEditAction;

import com.devlomi.slorksit.R;
import com.devlomi.slorksit.data.model.WidgetItem;
import com.devlomi.slorksit.ui.configure.ConfigureFragment;

import androidx.fragment.app.FragmentActivity;

import com.jaredrummler.android.colorpicker.ColorPickerDialog;
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener;

import kotlin.jvm.internal.Intrinsics;

public final class WidgetColorClickListener implements View.OnClickListener {
  public final ConfigureFragment fragment;
  public final WidgetItem widgetItem;

  @Override
  public final void onClick(View view) {
    // Color.parseColor accepts "#RRGGBB" or "#AARRGGBB", so "#FF0000" gives 0xFFFF0000. An
    // unparseable string throws IllegalArgumentException before any dialog is built.
    int backgroundColor = Color.parseColor(this.widgetItem.getBackgroundColor());
    ColorPickerDialog dialog = new ColorPickerDialog();
    // Color picker arguments, starting from the widget's current background color
    Bundle bundle = new Bundle();
    bundle.putInt("id", 0);
    bundle.putInt("dialogType", 0);
    bundle.putInt("color", backgroundColor);
    bundle.putIntArray("presets", ColorPickerDialog.MATERIAL_COLORS);
    bundle.putBoolean("alpha", true);
    bundle.putBoolean("allowCustom", true);
    bundle.putBoolean("allowPresets", false);
    bundle.putInt("dialogTitle", R.string.cpv_default_title);
    bundle.putBoolean("showColorShades", true);
    bundle.putInt("colorShape", 1);
    bundle.putInt("presetsButtonText", R.string.cpv_presets);
    bundle.putInt("customButtonText", R.string.cpv_custom);
    bundle.putInt("selectedButtonText", R.string.cpv_select);
    // The arguments must be in place before show(), because the dialog reads them when it is
    // created.
    dialog.setArguments(bundle);
    // onColorSelected tints the preview at once and sends the same color to the view model;
    // onDialogDismissed is left empty.
    dialog.setColorPickerDialogListener(new ColorPickerDialogListener() {
      @Override
      public void onDialogDismissed(int id) {
      }

      @Override
      public void onColorSelected(int id, int color) {
        ((ImageView) WidgetColorClickListener.this.fragment.findCachedView(R.id.widget_background_color)).setColorFilter(color, PorterDuff.Mode.SRC_IN);
        // The picked value is a packed ARGB int, the same one used for the tint above.
        WidgetColorClickListener.this.fragment.getViewModel().viewStateOccurred(new WidgetEditAction.BackgroundColor(color));
      }
    });
    // Throws if the fragment is detached. The dialog goes into the activity's fragment manager,
    // not the fragment's child manager.
    FragmentActivity activity = this.fragment.requireActivity();
    Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
    dialog.show(activity.getSupportFragmentManager(), "");
  }

  public WidgetColorClickListener(ConfigureFragment configureFragment, WidgetItem widgetItem) {
    this.fragment = configureFragment;
    this.widgetItem = widgetItem;
  }
}
