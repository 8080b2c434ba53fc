package app.picker;

import android.app.Activity;

import java.io.Serializable;

public class PickerSettings implements Serializable {

    /**
     * Transient, so it is null after deserialization, while the flags survive.
     */
    public transient Activity activity;
    public boolean multiSelect;
    public boolean showSearch = true;
    public boolean showHeader = false;
    public boolean hideScrollbar = false;
    public boolean trackVisible = true;

    public PickerSettings(Activity activity) {
        this.activity = activity;
    }

}
