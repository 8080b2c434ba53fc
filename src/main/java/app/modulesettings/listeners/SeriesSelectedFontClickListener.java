/*
 * On a tap, opens a font chooser sheet whose item callback sends the picked name to the fragment
 * and then shows it in the tv_series_selected_current_font_name label. It uses SelectedFontName
 * rather than FontName, which keeps this setting apart from the series' default font, whose
 * listener updates a different label.
 */
package app.modulesettings.listeners;

import android.view.View;
import android.widget.TextView;

import com.devlomi.slorksit.R;
import com.devlomi.slorksit.ui.modulesettings.ModuleSettingsFragment;

import app.alarm.WidgetEditAction.ModuleSetting.SelectedFontName;
import fonts.chooser.FontChooserSheet;
import app.viewmodel.ItemClickListener;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import kotlin.jvm.internal.Intrinsics;

/**
 * Opens the font chooser and applies the chosen font name as a SelectedFontName action.
 */
public final class SeriesSelectedFontClickListener implements View.OnClickListener {
    public final ModuleSettingsFragment fragment;

    public SeriesSelectedFontClickListener(ModuleSettingsFragment moduleSettingsFragment) {
        this.fragment = moduleSettingsFragment;
    }

    @Override
    public final void onClick(View view) {
        DialogFragment fontChooserSheet = new FontChooserSheet(new ItemClickListener() {
            @Override
            public void onItemClick(int position, View view, Object item) {
                // The chosen item must be a String; any other type throws ClassCastException, and
                // a null item passes the cast but fails the check below.
                String fontName = (String) item;
                Intrinsics.checkNotNullParameter(view, "view");
                Intrinsics.checkNotNullParameter(fontName, "item");
                // The action is sent before the label lookup, so if the label check below throws,
                // the font change has already gone out.
                ModuleSettingsFragment.applyAction(SeriesSelectedFontClickListener.this.fragment, new SelectedFontName(fontName));
                TextView textView = (TextView) SeriesSelectedFontClickListener.this.fragment.findViewById(R.id.tv_series_selected_current_font_name);
                Intrinsics.checkNotNullExpressionValue(textView, "tv_series_selected_current_font_name");
                textView.setText(fontName);
            }
        });
        // requireActivity throws IllegalStateException if the fragment has been detached by the
        // time of the tap.
        FragmentActivity activity = this.fragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        fontChooserSheet.show(activity.getSupportFragmentManager(), "");
    }
}
