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

import i.l.b.p;

import k.p.b.g;

/**
 * Opens a color picker that starts from the widget's current background. A picked color tints the
 * preview and is sent as a BackgroundColor edit.
 */
public final class WidgetColorClickListener implements View.OnClickListener {
  public final ConfigureFragment fragment;
  public final WidgetItem widgetItem;

  @Override
  public final void onClick(View view) {
    // Color.parseColor throws IllegalArgumentException for a string it cannot parse, and then the
    // picker never opens.
    int parseColor = Color.parseColor(this.widgetItem.getBackgroundColor());
    int[] iArr = e.f.a.a.f.J0;
    int[] iArr2 = e.f.a.a.f.J0;
    e.f.a.a.f dialog = new e.f.a.a.f();
    // Color picker arguments, starting from the widget's current background color
    Bundle bundle = new Bundle();
    bundle.putInt("id", 0);
    bundle.putInt("dialogType", 0);
    bundle.putInt("color", parseColor);
    bundle.putIntArray("presets", iArr2);
    bundle.putBoolean("alpha", true);
    bundle.putBoolean("allowCustom", true);
    bundle.putBoolean("allowPresets", false);
    bundle.putInt("dialogTitle", R.string.cpv_default_title);
    bundle.putBoolean("showColorShades", true);
    bundle.putInt("colorShape", 1);
    bundle.putInt("presetsButtonText", R.string.cpv_presets);
    bundle.putInt("customButtonText", R.string.cpv_custom);
    bundle.putInt("selectedButtonText", R.string.cpv_select);
    dialog.x0(bundle);
    g.b(dialog, "ColorPickerDialog.newBui…olorShades(true).create()");
    // b tints the preview at once and sends the same color to the view model; a is left empty.
    dialog.p0 = new e.f.a.a.g() {
      @Override
      public void a(int id) {
      }

      @Override
      public void b(int id, int color) {
        ((ImageView) WidgetColorClickListener.this.fragment.findCachedViewById(R.id.widget_background_color)).setColorFilter(color, PorterDuff.Mode.SRC_IN);
        WidgetColorClickListener.this.fragment.getViewModel().viewStateOccurred(new WidgetEditAction.BackgroundColor(color));
      }
    };
    p activity = this.fragment.r0();
    g.b(activity, "requireActivity()");
    dialog.H0(activity.r(), "");
  }

  public WidgetColorClickListener(ConfigureFragment configureFragment, WidgetItem widgetItem2) {
    this.fragment = configureFragment;
    this.widgetItem = widgetItem2;
  }
}
