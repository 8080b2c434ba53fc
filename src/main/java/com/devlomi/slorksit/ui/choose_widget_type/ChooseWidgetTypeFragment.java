/*
 * A fragment that inflates fragment_choose_widget_type and wires its three option layouts to
 * ChoiceClickListener instances that hold this fragment. Child views are found through a lazy
 * id-to-view map tied to the current root view. That map is emptied when the view is destroyed or
 * when clearViewCache is called, so later lookups search the new root.
 */
package com.devlomi.slorksit.ui.choose_widget_type;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.widgetconfig.ConfigureBaseFragment;

import com.devlomi.slorksit.R;

import java.util.HashMap;

public final class ChooseWidgetTypeFragment extends ConfigureBaseFragment {
    public HashMap<Integer, View> viewCache;

    /**
     * Returns null without caching anything while the fragment has no view, such as before
     * onCreateView or after onDestroyView. Otherwise it searches the root only once per id; a null
     * result is stored but reads back as a miss.
     */
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    /**
     * Drops cached views whenever onDestroyView runs, so later lookups go back to the current root.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap<Integer, View> cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    /**
     * Overrides the base-class hook. If no lookup has happened yet the map is still null and
     * nothing is done.
     */
    @Override
    public void clearViewCache() {
        HashMap<Integer, View> cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_choose_widget_type, container, false);
    }

    /**
     * Option indexes 0, 1 and 2 become the Prebuilt, Empty and Import widget types in ChoiceClickListener.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ((ConstraintLayout) findCachedViewById(R.id.layout_widget_type_slorks_it))
                .setOnClickListener(new ChoiceClickListener(0, this));
        ((ConstraintLayout) findCachedViewById(R.id.layout_widget_type_empty))
                .setOnClickListener(new ChoiceClickListener(1, this));
        ((ConstraintLayout) findCachedViewById(R.id.layout_widget_type_sdcard))
                .setOnClickListener(new ChoiceClickListener(2, this));
    }
}
