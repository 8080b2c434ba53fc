package app.modulesettings.listeners;

import android.view.View;
import android.widget.TextView;

import com.devlomi.slorksit.R;
import com.devlomi.slorksit.ui.modulesettings.ModuleSettingsFragment;

import app.alarm.Prefix;
import fonts.chooser.FontChooserSheet;
import app.viewmodel.ItemClickListener;
import i.l.b.l;
import i.l.b.p;
import k.p.b.g;

/**
 * Opens the font chooser and applies the chosen font name as a Prefix action.
 */
public final class SeriesSelectedFontClickListener implements View.OnClickListener {
    public final ModuleSettingsFragment fragment;

    public SeriesSelectedFontClickListener(ModuleSettingsFragment moduleSettingsFragment) {
        this.fragment = moduleSettingsFragment;
    }

    @Override
    public final void onClick(View view) {
        l fontChooserSheet = new FontChooserSheet(new ItemClickListener() {
            @Override
            public void onItemClick(int position, View view, Object item) {
                // Chooser items must be Strings; anything else throws ClassCastException here.
                String fontName = (String) item;
                g.f(view, "view");
                g.f(fontName, "item");
                // The action is applied before the label changes, so the label only shows a font
                // already handed to the fragment.
                ModuleSettingsFragment.applyAction(SeriesSelectedFontClickListener.this.fragment, new Prefix(fontName));
                TextView textView = (TextView) SeriesSelectedFontClickListener.this.fragment.findCachedViewById(R.id.tv_series_selected_current_font_name);
                g.b(textView, "tv_series_selected_current_font_name");
                textView.setText(fontName);
            }
        });
        p r02 = this.fragment.r0();
        g.b(r02, "requireActivity()");
        fontChooserSheet.H0(r02.r(), "");
    }
}
