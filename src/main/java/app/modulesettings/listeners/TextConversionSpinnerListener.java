/*
 * Forwards each spinner selection to the settings fragment as a TextConversion action built from
 * the selected item's index.
 */
package app.modulesettings.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.devlomi.slorksit.ui.modulesettings.ModuleSettingsFragment;

import app.alarm.WidgetEditAction.ModuleSetting.TextConversion;

public final class TextConversionSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final ModuleSettingsFragment fragment;

    public TextConversionSpinnerListener(ModuleSettingsFragment moduleSettingsFragment) {
        this.fragment = moduleSettingsFragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // The raw position goes in unchanged, so the order of the spinner's entries decides which
        // value TextConversion receives, and reordering them changes the meaning.
        ModuleSettingsFragment.applyAction(this.fragment, new TextConversion(position));
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
