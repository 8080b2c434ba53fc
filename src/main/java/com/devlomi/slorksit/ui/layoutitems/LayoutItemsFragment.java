/*
 * Runs the layout editor screen: a RecyclerView of the widget's modules with drag reordering,
 * offset nudge buttons and an add-module button. Adapter callbacks for click, move and check come
 * back through the ItemActionListener methods, and each becomes a WidgetEditAction sent to the
 * view model. Three observers tie view-model data to the UI. Selected modules switch the
 * constraint set with an animation, list events refill the adapter and toggle the empty-state
 * group, and actions open the new-module screen. Views come from findCachedView, whose cache is
 * cleared when the view is destroyed.
 */
package com.devlomi.slorksit.ui.layoutitems;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.navigation.Navigation;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.ChangeBounds;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import app.alarm.WidgetEditAction;
import app.model.module.WidgetModule;
import app.ui.widgetconfig.ConfigureBaseFragment;
import app.modules.ItemTouchCallback;
import app.modules.ModuleEvent;
import app.modules.ModulesAdapter;

import com.devlomi.slorksit.R;

import java.util.HashMap;
import java.util.List;

public final class LayoutItemsFragment extends ConfigureBaseFragment implements ModulesAdapter.ItemActionListener {

    /**
     * View-id-to-View cache, filled lazily and emptied in clearViewCache and onDestroyView.
     */
    public HashMap viewCache;
    /**
     * Created anew in each onViewCreated, so it belongs to the current view hierarchy.
     */
    public ModulesAdapter adapter;

    public static final int INITIAL_VALUE = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_layout_items, container, false);
        return view;
    }

    /**
     * Returns a cached hit, or searches from getView() and stores the result. It returns null when
     * there is no root view, and an id that is not found is searched again on each call.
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
        // ClearSelection is reported before the base teardown and before the cache is cleared.
        getViewModel().viewStateOccurred(WidgetEditAction.ClearSelection.INSTANCE);

        // The cache is cleared after the base teardown so no later lookup returns a view of the
        // old hierarchy.
        super.onDestroyView();

        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public void onItemClick(View view, int index, WidgetModule module) {
        // SelectModule makes the tapped module the selected one; then next_action opens its settings.
        getViewModel().viewStateOccurred(new WidgetEditAction.SelectModule(module));
        Navigation.findNavController(view).navigate(R.id.next_action, null);
    }

    @Override
    public void onItemMove(int startIndex, int endIndex) {
        // A drag reorder is forwarded as a Move action with the start and end positions.
        getViewModel().viewStateOccurred(new WidgetEditAction.Move(startIndex, endIndex));
    }

    @Override
    public void onItemChecked(boolean checked, int index, WidgetModule module) {
        // Sends the adapter position and the new checked state as ModuleChecked.
        getViewModel().viewStateOccurred(new WidgetEditAction.ModuleChecked(index, checked));
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {

        MutableLiveData<List<WidgetModule>> modules = getViewModel().getSelectedModules();
        LifecycleOwner owner = getViewLifecycleOwner();
        adapter = new ModulesAdapter(modules, owner);

        ItemTouchCallback callback = new ItemTouchCallback(adapter);

        ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
        // The adapter holds the same ItemTouchHelper that is attached to the RecyclerView below,
        // and it takes this fragment as its listener, so its click, move and check callbacks land
        // in the methods above.
        adapter.itemTouchHelper = touchHelper;
        adapter.listener = this;


        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.recycler_view);
        touchHelper.attachToRecyclerView(recyclerView);

        recyclerView.setAdapter(adapter);

        // A LinearLayoutManager built with only a context lays items out vertically.
        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));

        // Refresh is sent only after the adapter and touch helper are in place.
        getViewModel().viewStateOccurred(WidgetEditAction.Refresh.INSTANCE);

        ImageButton xOffsetPlusButton = (ImageButton) findCachedView(R.id.btn_x_offset_plus);
        xOffsetPlusButton.setOnClickListener( new LayoutItemsClickListener(0, LayoutItemsFragment.this));


        ImageButton xOffsetMinusButton = (ImageButton) findCachedView(R.id.btn_x_offset_minus);
        xOffsetMinusButton.setOnClickListener( new LayoutItemsClickListener(1, LayoutItemsFragment.this));


        ImageButton yOffsetPlusButton = (ImageButton) findCachedView(R.id.btn_y_offset_plus);
        yOffsetPlusButton.setOnClickListener( new LayoutItemsClickListener(2, LayoutItemsFragment.this));


        ImageButton yOffsetMinusButton = (ImageButton) findCachedView(R.id.btn_y_offset_minus);
        yOffsetMinusButton.setOnClickListener( new LayoutItemsClickListener(3, LayoutItemsFragment.this));

        // Every change to the selected modules reruns the constraint switch, passing whether the
        // list is empty.
        getViewModel().getSelectedModules().observe(this.getViewLifecycleOwner(), new Observer<List<? extends WidgetModule>>() {
            @Override
            public void onChanged(List<? extends WidgetModule> selected) {
                setAnimateConstraints(selected.isEmpty());
            }
        });


        getViewModel().getListEvents().observe(this.getViewLifecycleOwner(), new Observer<ModuleEvent>() {
            @Override
            public void onChanged(ModuleEvent event) {
                if (event instanceof ModuleEvent.ModulesUpdated) {
                    adapter.submitList(((ModuleEvent.ModulesUpdated) event).modules);
                    Group addNewModuleGroup = (Group) findCachedView(R.id.add_new_module_group);
                    // Example: a ModulesUpdated with zero modules shows add_new_module_group; with
                    // one or more modules the group becomes GONE and takes no layout space.
                    boolean isEmptyList = ((ModuleEvent.ModulesUpdated) event).modules.isEmpty();

                    addNewModuleGroup.setVisibility(isEmptyList ? View.VISIBLE : View.GONE);
                }
            }
        });

        // The observer navigates from this fragment's root view when an OpenNewModule event
        // arrives.
        getViewModel().getActions().observe(this.getViewLifecycleOwner(), new NewModuleObserver<>(view));

        ImageButton addModuleButton = (ImageButton) findCachedView(R.id.btn_add_module);
        // Index 4 on this button sends NewModule in LayoutItemsClickListener.
        addModuleButton.setOnClickListener( new LayoutItemsClickListener(4, LayoutItemsFragment.this));

    }

    /**
     * Reads the fast-move checkbox at click time and sends Nudge(x, plus, fastMove). Example:
     * index 0 with the box checked sends Nudge(true, true, true).
     */
    public static final void sendNudge(LayoutItemsFragment fragment, boolean x, boolean plus) {
        AppCompatCheckBox fastMoveCheckBox = (AppCompatCheckBox)fragment.findCachedView(R.id.chb_fast_move);
        fragment.getViewModel().viewStateOccurred(new WidgetEditAction.Nudge(x, plus, fastMoveCheckBox.isChecked()));

    }

    // an empty module list uses the default layout constraints, otherwise the alternative ones
    private final void setAnimateConstraints(boolean isEmpty) {
        // Both constraint sets are cloned from their layout files on every call, and only the
        // chosen one is applied.
        ConstraintSet defaultSet = new ConstraintSet();
        defaultSet.clone(this.getContext(), R.layout.fragment_layout_items);
        ConstraintSet alternativeSet = new ConstraintSet();
        alternativeSet.clone(this.getContext(), R.layout.fragment_layout_items_alt);
        Transition transition = new ChangeBounds();
        // The duration is in milliseconds, so the switch animates over 200 ms.
        transition.setDuration(200L);
        // beginDelayedTransition must run before applyTo so the ChangeBounds transition captures
        // the old bounds and animates to the new ones.
        TransitionManager.beginDelayedTransition((ConstraintLayout)findCachedView(R.id.root), transition);
        ConstraintSet targetSet = isEmpty ? defaultSet : alternativeSet;
        ConstraintLayout root = (ConstraintLayout)this.findCachedView(R.id.root);
        targetSet.applyTo(root);
    }
}
