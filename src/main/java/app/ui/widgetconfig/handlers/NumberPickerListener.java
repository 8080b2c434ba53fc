/*
 * Forwards number picker changes from the configuration fragment to its view model. The scaling
 * picker sends a Scale edit and the Hijri offset picker sends a HijriOffset edit, each carrying
 * the new value unchanged. Changes from any other picker id are dropped.
 */
package app.ui.widgetconfig.handlers;

import app.alarm.WidgetEditAction;

import com.devlomi.slorksit.R;
import com.devlomi.slorksit.numberpicker.NumberPicker;
import com.devlomi.slorksit.ui.configure.ConfigureFragment;

public final class NumberPickerListener implements NumberPicker.ValueChangeListener {
  public final ConfigureFragment fragment;

  @Override
  public void onValueChanged(int viewId, int value) {
    if (viewId != R.id.number_picker_hijri_offset) {
      if (viewId == R.id.number_picker_scaling) {
        this.fragment.getViewModel().viewStateOccurred(new WidgetEditAction.Scale(value));
      }
    } else {
      this.fragment.getViewModel().viewStateOccurred(new WidgetEditAction.HijriOffset(value));
    }
  }

  public NumberPickerListener(ConfigureFragment configureFragment) {
    this.fragment = configureFragment;
  }
}
