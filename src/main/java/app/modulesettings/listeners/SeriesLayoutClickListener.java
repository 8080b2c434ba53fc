/*
 * Mode 1 shows the day formats from DayFormats in a dialog, one "label - example" entry each.
 * Choosing one sends a SeriesPattern edit with that item's pattern to the fragment's view model.
 * Every other mode shows the disposition sheet.
 */
package app.modulesettings.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import adapters.DayFormats;
import app.alarm.WidgetEditAction;
import app.dispositions.DispositionsFragment;
import app.main.core.items.days.DayItem;

import com.devlomi.slorksit.R;
import com.devlomi.slorksit.ui.modulesettings.ModuleSettingsFragment;

import java.util.List;

/**
 * Click listener of the series rows: 1 lets the user pick the series type from the day formats,
 * 0 opens the items disposition order sheet.
 */
public final class SeriesLayoutClickListener implements View.OnClickListener {
    public final int mode;
    public final ModuleSettingsFragment fragment;

    public SeriesLayoutClickListener(int mode, ModuleSettingsFragment fragment) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Any mode other than 1 opens the sheet, not only 0.
        if (this.mode != 1) {
            new DispositionsFragment().show(this.fragment.requireActivity().getSupportFragmentManager(), "");
            return;
        }
        final List<DayItem> dayItems = new DayFormats(this.fragment.requireContext()).dayItems();
        // Index i of labels matches index i of dayItems, so the dialog's which selects the item
        // shown at that row.
        String[] labels = new String[dayItems.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = dayItems.get(i).label + " - " + dayItems.get(i).example;
        }
        new AlertDialog.Builder(this.fragment.requireContext())
                .setTitle(R.string.series_type)
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // dayItems is the list captured at this click, so which maps back to the
                        // exact entries listed.
                        SeriesLayoutClickListener.this.fragment.getViewModel().viewStateOccurred(new WidgetEditAction.SeriesPattern(dayItems.get(which).pattern));
                    }
                })
                .show();
    }
}
