package com.devlomi.slorksit.ui.choose_widget_type;

import android.view.View;

import androidx.navigation.Navigation;

import app.alarm.WidgetEditAction;

/**
 * index picks the theme mode sent: 0 Dark, 1 System, 2 Light; any other index throws
 * NullPointerException on click.
 */
public final class ChoiceClickListener implements View.OnClickListener {
    public final int index;
    /**
     * Cast on every click, so it must be a ChooseWidgetTypeFragment or onClick throws
     * ClassCastException.
     */
    public final Object fragment;

    public ChoiceClickListener(int index, Object fragment) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int choice = index;
        if (choice != 0) {
            if (choice != 1) {
                if (choice != 2) {
                    throw null;
                }
                ((ChooseWidgetTypeFragment) fragment).getViewModel().viewStateOccurred(WidgetEditAction.ThemeMode.Light.INSTANCE);
                Navigation.findNavController(view).navigateUp();
                return;
            }
            ((ChooseWidgetTypeFragment) fragment).getViewModel().viewStateOccurred(WidgetEditAction.ThemeMode.System.INSTANCE);
            Navigation.findNavController(view).navigateUp();
            return;
        }
        ((ChooseWidgetTypeFragment) fragment).getViewModel().viewStateOccurred(WidgetEditAction.ThemeMode.Dark.INSTANCE);
        Navigation.findNavController(view).navigateUp();
    }
}
