package com.devlomi.slorksit.numberpicker;

import android.view.View;

import com.devlomi.slorksit.numberpicker.NumberPicker;

/**
 * Step buttons of a NumberPicker: 0 previous, 1 next, 2 next double, 3 previous double. A single
 * step moves the value by 1, a double step by 10, and the change listener is told.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final int mode;
    public final NumberPicker picker;

    public ButtonClickListener(int mode, NumberPicker picker) {
        this.mode = mode;
        this.picker = picker;
    }

    @Override
    public final void onClick(View view) {
        int value = this.picker.getCurrentValue();
        switch (this.mode) {
            case 0:
                this.picker.setValue(value - 1, true);
                return;
            case 1:
                this.picker.setValue(value + 1, true);
                return;
            case 2:
                this.picker.setValue(value + 10, true);
                return;
            default:
                this.picker.setValue(value - 10, true);
        }
    }
}
