package app.ui.numberpicker;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.devlomi.slorksit.R;
import com.devlomi.slorksit.numberpicker.NumberPicker;

/**
 * Keeps the picker's currentValue in step with its text. Text that is not a whole number (empty,
 * a lone minus sign) is ignored. Only typed text (no tag on the EditText) tells the change
 * listener; setValue tells it itself.
 */
public final class PickerTextWatcher implements TextWatcher {
    public final NumberPicker picker;

    public PickerTextWatcher(NumberPicker picker) {
        this.picker = picker;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        int value;
        try {
            value = Integer.parseInt(s.toString().trim());
        } catch (NumberFormatException e) {
            return;
        }
        this.picker.setCurrentValue(value);
        EditText editText = (EditText) this.picker.findCachedViewById(R.id.editText);
        NumberPicker.ValueChangeListener listener = this.picker.getChangeListener();
        if (editText.getTag() == null && listener != null) {
            listener.onValueChanged(this.picker.getId(), value);
        }
    }
}
