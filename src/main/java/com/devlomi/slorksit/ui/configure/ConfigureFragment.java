/*
 * Shows the widget settings screen from fragment_main, wires three views to ConfigureClickListener
 * and reacts to view-model messages. onViewCreated attaches the listeners, sends Refresh, then
 * observes messages. A ShowWidgetItem message tints the background swatch, installs a colour
 * listener and fills both number pickers. A ShowToast message shows a short toast. Views come from
 * findCachedView, and onDestroyView empties its per-id cache so a recreated view hierarchy is
 * searched afresh.
 */
package com.devlomi.slorksit.ui.configure;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.alarm.WidgetEditAction;
import app.ui.widgetconfig.ConfigureBaseFragment;
import app.ui.widgetconfig.handlers.ConfigureEvent;
import app.ui.widgetconfig.handlers.NumberPickerListener;
import app.ui.widgetconfig.handlers.WidgetColorClickListener;

import com.devlomi.slorksit.R;
import com.devlomi.slorksit.data.model.WidgetItem;
import com.devlomi.slorksit.numberpicker.NumberPicker;

import java.util.HashMap;

public final class ConfigureFragment extends ConfigureBaseFragment {

    /**
     * Maps a view id to its View; it is created lazily on first lookup and is valid only for the
     * current view hierarchy.
     */
    public HashMap viewCache;
    public static final int INITIAL_VALUE = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_main, container, false);
        return view;
    }

    /**
     * Returns the cached view for the id, or searches the root view and stores the result. It
     * returns null while getView() is null, that is before onCreateView or after the view is gone.
     * An id that is not found is stored as null and so is searched again on every call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        if (view == null) {
            View rootView = this.getView();
            if (rootView == null) {
                return null;
            }

            view = rootView.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        // Clearing after the base teardown stops later lookups from returning views of the
        // destroyed hierarchy.
        super.onDestroyView();

        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        findCachedView(R.id.layout).setOnClickListener(new ConfigureClickListener(0, this));

        findCachedView(R.id.widget_ontap).setOnClickListener(new ConfigureClickListener(1, this));

        findCachedView(R.id.force_update).setOnClickListener(new ConfigureClickListener(2, this));

        getViewModel().viewStateOccurred(WidgetEditAction.Refresh.INSTANCE);

        // Observed with the view lifecycle owner, so the observer is tied to this view instance
        // rather than to the fragment's whole life.
        getViewModel().getMessages().observe(this.getViewLifecycleOwner(), new Observer<ConfigureEvent>() {
            @Override
            public void onChanged(ConfigureEvent it) {
                if (it instanceof ConfigureEvent.ShowWidgetItem) {
                    WidgetItem widgetItem = ((ConfigureEvent.ShowWidgetItem) it).widgetItem;

                    NumberPicker hijriOffsetPicker = (NumberPicker) findCachedView(R.id.number_picker_hijri_offset);
                    NumberPicker scalingPicker = (NumberPicker) findCachedView(R.id.number_picker_scaling);
                    NumberPickerListener listener = new NumberPickerListener(ConfigureFragment.this);

                    // One NumberPickerListener instance serves both pickers.
                    hijriOffsetPicker.setChangeListener(listener);
                    scalingPicker.setChangeListener(listener);

                    //get the user selected background color as Integer then set it to the Image View
                    ImageView bgColorImageView = (ImageView) findCachedView(R.id.widget_background_color);
                    // parseColor accepts forms such as "#FF0000", which yields opaque red; a
                    // string it cannot parse throws IllegalArgumentException.
                    int backgroundColor = Color.parseColor(widgetItem.getBackgroundColor());
                    // SRC_IN paints the colour over the image's opaque pixels only, so the image
                    // keeps its shape.
                    bgColorImageView.setColorFilter(backgroundColor, PorterDuff.Mode.SRC_IN);

                    //select background color
                    LinearLayout bgColorLayout = (LinearLayout) findCachedView(R.id.layout_widget_background);
                    // Each ShowWidgetItem replaces this listener, so the listener always holds the
                    // item from the latest event.
                    bgColorLayout.setOnClickListener(new WidgetColorClickListener(ConfigureFragment.this, widgetItem));
                    ((NumberPicker) findCachedView(R.id.number_picker_scaling)).setEditTextValue(widgetItem.getUserScaling());

                    ((NumberPicker) findCachedView(R.id.number_picker_hijri_offset)).setEditTextValue(widgetItem.getHijriOffset());
                } else if (it instanceof ConfigureEvent.ShowToast) {
                    Toast.makeText(ConfigureFragment.this.requireActivity(), ((ConfigureEvent.ShowToast) it).message, Toast.LENGTH_SHORT).show();
                }
            }
        });

    }
}
