/*
 * Turns a spinner selection into an Alignment action sent to the settings fragment, converting the
 * item position into a Paint.Align value first.
 */
package app.modulesettings.listeners;

import android.graphics.Paint;
import android.view.View;
import android.widget.AdapterView;

import com.devlomi.slorksit.ui.modulesettings.ModuleSettingsFragment;

import app.alarm.WidgetEditAction.ModuleSetting.Alignment;

public final class AlignSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final ModuleSettingsFragment fragment;

    public AlignSpinnerListener(ModuleSettingsFragment moduleSettingsFragment) {
        this.fragment = moduleSettingsFragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        Paint.Align align;
        // Position 0 gives LEFT and 1 gives CENTER; every other index, such as 2, falls through to
        // RIGHT, so any extra entry added to the spinner would also map to RIGHT.
        if (position == 0) {
            align = Paint.Align.LEFT;
        } else if (position != 1) {
            align = Paint.Align.RIGHT;
        } else {
            align = Paint.Align.CENTER;
        }
        ModuleSettingsFragment.applyAction(this.fragment, new Alignment(align));
    }

    /**
     * No action is sent when the selection is cleared.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
