/*
 * Click handler for the widget-type options: it sends the matching WidgetEditAction.WidgetType to
 * the fragment's view model, then navigates up from the clicked view.
 */
package com.devlomi.slorksit.ui.choose_widget_type;

import android.view.View;

import androidx.navigation.Navigation;

import app.alarm.WidgetEditAction;

/**
 * index picks the widget type sent: 0 Prebuilt, 1 Empty, 2 Import; any other index throws
 * NullPointerException on click.
 */
public final class ChoiceClickListener implements View.OnClickListener {
    public final int index;
    /**
     * Typed as Object but cast to ChooseWidgetTypeFragment on each handled click, so any other
     * object makes onClick throw ClassCastException.
     */
    public final Object fragment;

    public ChoiceClickListener(int index, Object fragment) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Checked in the order 0, 1, 2 by nested ifs. Each handled branch sends its event first
        // and only then calls navigateUp on the controller found from the clicked view.
        int choice = index;
        if (choice != 0) {
            if (choice != 1) {
                if (choice != 2) {
                    throw null;
                }
                ((ChooseWidgetTypeFragment) fragment).getViewModel().viewStateOccurred(WidgetEditAction.WidgetType.Import.INSTANCE);
                Navigation.findNavController(view).navigateUp();
                return;
            }
            ((ChooseWidgetTypeFragment) fragment).getViewModel().viewStateOccurred(WidgetEditAction.WidgetType.Empty.INSTANCE);
            Navigation.findNavController(view).navigateUp();
            return;
        }
        ((ChooseWidgetTypeFragment) fragment).getViewModel().viewStateOccurred(WidgetEditAction.WidgetType.Prebuilt.INSTANCE);
        Navigation.findNavController(view).navigateUp();
    }
}
