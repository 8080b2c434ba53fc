/*
 * On a tap, builds a color picker dialog from a Bundle of arguments and attaches a callback that
 * tints the font_color_series_selected_img swatch and converts the picked int into a hex string
 * before handing it to the fragment. The dialog is shown on the host activity's fragment manager.
 * This listener uses getSelectedFontColor and SelectedFontColor throughout, so it never touches
 * the series' plain font color.
 */
package app.modulesettings.listeners;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.devlomi.slorksit.R;
import com.devlomi.slorksit.data.model.modules.SeriesModule;
import com.devlomi.slorksit.ui.modulesettings.ModuleSettingsFragment;

import app.alarm.WidgetEditAction.ModuleSetting.SelectedFontColor;
import app.model.module.WidgetModule;
import app.text.TextDrawingKt;
import com.jaredrummler.android.colorpicker.ColorPickerDialog;
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener;
import androidx.fragment.app.FragmentActivity;
import kotlin.jvm.internal.Intrinsics;

/**
 * Opens a color dialog seeded with the series module's selected font color, then applies the picked
 * color as a SelectedFontColor action.
 */
public final class SeriesSelectedFontColorClickListener implements View.OnClickListener {
    public final ModuleSettingsFragment fragment;
    /**
     * This field is read only at click time and is cast to SeriesModule there, so another module
     * type constructs fine but throws ClassCastException on the first tap.
     */
    public final WidgetModule module;

    public SeriesSelectedFontColorClickListener(ModuleSettingsFragment moduleSettingsFragment, WidgetModule widgetModule) {
        this.fragment = moduleSettingsFragment;
        this.module = widgetModule;
    }

    @Override
    public final void onClick(View view) {
        ColorPickerDialog dialog = new ColorPickerDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("id", 0);
        bundle.putInt("dialogType", 0);
        // Color.parseColor throws IllegalArgumentException for a string it cannot read, so a bad
        // stored selected color stops the dialog from opening.
        bundle.putInt("color", Color.parseColor(((SeriesModule) this.module).getSelectedFontColor()));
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
        // All arguments are set before show, so the dialog has them when it starts.
        dialog.setArguments(bundle);
        // onColorSelected uses only its second argument as the color; onDialogDismissed is left empty.
        dialog.setColorPickerDialogListener(new ColorPickerDialogListener() {
            @Override // ColorPickerDialogListener
            public void onDialogDismissed(int dialogId) {
            }

            @Override // ColorPickerDialogListener
            public void onColorSelected(int dialogId, int color) {
                ((ImageView) SeriesSelectedFontColorClickListener.this.fragment.findViewById(R.id.font_color_series_selected_img)).setColorFilter(color, PorterDuff.Mode.SRC_IN);
                // The swatch is tinted first with SRC_IN, which keeps its shape and replaces its
                // color. toHexColor then converts the picked int into the hex string that
                // SelectedFontColor takes.
                ModuleSettingsFragment.applyAction(SeriesSelectedFontColorClickListener.this.fragment, new SelectedFontColor(TextDrawingKt.toHexColor(color)));
            }
        });
        // requireActivity throws IllegalStateException if the fragment is detached when the tap
        // arrives.
        FragmentActivity activity = this.fragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        dialog.show(activity.getSupportFragmentManager(), "");
    }
}
