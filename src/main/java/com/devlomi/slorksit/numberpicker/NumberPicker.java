/*
 * A compound view that inflates number_picker and shows an integer in its EditText. Four image
 * buttons get ButtonClickListener instances tagged 0 to 3, and the text field gets a
 * PickerTextWatcher, each holding this picker. setValue rewrites the text with a tag set on the
 * field only while setText runs, and can then report to the ValueChangeListener. Child views are
 * looked up once and reused from a map.
 */
package com.devlomi.slorksit.numberpicker;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import app.ui.numberpicker.PickerTextWatcher;

import com.devlomi.slorksit.R;

import java.util.HashMap;

public final class NumberPicker extends LinearLayout {
    public ValueChangeListener changeListener;
    /**
     * Maps view ids to children found in this picker; created lazily on the first
     * findCachedViewById call.
     */
    public HashMap<Integer, View> viewCache;
    /**
     * Starts as the integer parsed from the inflated EditText's initial text; in this class only
     * setCurrentValue changes it.
     */
    public int currentValue;

    /**
     * Inflation must come first, because every lookup below searches this view's children;
     * construction fails with NumberFormatException when the inflated EditText's text is not an
     * integer.
     */
    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        //inflate the view
        addView(LayoutInflater.from(context).inflate(R.layout.number_picker, null));

        //set the default value of the number picker
        currentValue = Integer.parseInt(((EditText) findCachedViewById(R.id.editText)).getText().toString());

        //set the color of the editText Background
        ((EditText) findCachedViewById(R.id.editText)).getBackground()
                .setColorFilter(ContextCompat.getColor(context, android.R.color.white), PorterDuff.Mode.SRC_IN);
        //prev button actions
        ((ImageButton) findCachedViewById(R.id.btn_previous)).setOnClickListener(new ButtonClickListener(0, this));

        //next button actions
        ((ImageButton) findCachedViewById(R.id.btn_next)).setOnClickListener(new ButtonClickListener(1, this));
        ((ImageButton) findCachedViewById(R.id.btn_next_double)).setOnClickListener(new ButtonClickListener(2, this));
        ((ImageButton) findCachedViewById(R.id.btn_previous_double)).setOnClickListener(new ButtonClickListener(3, this));
        //OnTextChanged validation
        View editText = findCachedViewById(R.id.editText);
        ((EditText) editText.findViewById(R.id.editText)).addTextChangedListener(new PickerTextWatcher(this));
    }

    /**
     * Searches the hierarchy only on the first request for an id. A null result is stored too, but
     * it reads back as a miss, so an absent id is searched again on every call.
     */
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    /**
     * The tag is set to dummy_tag only for the duration of setText and then cleared. With notify
     * true and a listener set, the listener gets this view's id and currentValue as it stands
     * after setText.
     */
    public final void setValue(int value, boolean notify) {
        ((EditText) findCachedViewById(R.id.editText)).setTag("dummy_tag");
        ((EditText) findCachedViewById(R.id.editText)).setText(String.valueOf(value));
        ((EditText) findCachedViewById(R.id.editText)).setTag(null);
        if (notify) {
            ValueChangeListener listener = changeListener;
            if (listener != null) {
                listener.onValueChanged(getId(), currentValue);
            }
        }
    }

    public final ValueChangeListener getChangeListener() {
        return changeListener;
    }

    public final int getCurrentValue() {
        return currentValue;
    }

    public final void setChangeListener(ValueChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    public final void setCurrentValue(int currentValue) {
        this.currentValue = currentValue;
    }

    /**
     * Same as setValue(value, false): the text changes, but no listener is told.
     */
    public final void setEditTextValue(int value) {
        setValue(value, false);
    }

    /**
     * Gets the picker's view id along with the value, so one listener can tell several pickers
     * apart.
     */
    public interface ValueChangeListener {
        void onValueChanged(int id, int value);
    }
}
