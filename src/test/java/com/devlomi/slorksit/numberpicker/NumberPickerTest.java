/*
 * Checks which value changes on a NumberPicker reach its change listener, driving the picker
 * through its own buttons and text field looked up by id.
 */
package com.devlomi.slorksit.numberpicker;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import com.devlomi.slorksit.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NumberPickerTest {

    // Buttons and typing report each new value once; shown values and non-numbers report nothing.
    @Test
    public void onlyUserChangesReachTheListener() {
        // Null attributes build the picker with its defaults; setId gives the listener an id to
        // assert on.
        NumberPicker picker = new NumberPicker(RuntimeEnvironment.getApplication(), null);
        picker.setId(42);
        List<Integer> reported = new ArrayList<>();
        picker.setChangeListener((id, value) -> {
            assertEquals(42, id);
            reported.add(value);
        });
        EditText text = picker.findViewById(R.id.editText);
        picker.setEditTextValue(5);
        assertEquals(5, picker.getCurrentValue());
        // The double-back button steps by 10, so 5 becomes -5, and next then gives -4; both are
        // reported.
        picker.findViewById(R.id.btn_previous_double).performClick();
        picker.findViewById(R.id.btn_next).performClick();
        text.setText("");
        text.setText("-");
        // Neither empty text nor a lone minus sign is a number, so the value stays -4 and nothing
        // is reported.
        assertEquals(-4, picker.getCurrentValue());
        text.setText("-12");
        // The typed -12 is reported, and the previous button steps from that typed value, writing
        // -13 back into the field.
        picker.findViewById(R.id.btn_previous).performClick();
        assertEquals("-13", text.getText().toString());
        assertEquals(List.of(-5, -4, -12, -13), reported);
    }
}
