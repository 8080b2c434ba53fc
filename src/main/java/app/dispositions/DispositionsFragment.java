/*
 * Bottom sheet that lists disposition choices and reports the one the user taps. onViewCreated
 * builds the items from DispositionFormats, hands them to a DispositionAdapter with this fragment
 * as its listener, and shows them in a vertical RecyclerView. A tap reaches onItemClick, which
 * sends a DispositionOrder carrying the item's type to ConfigureViewModel and closes the sheet.
 * The view model is taken from the activity's ViewModelStore, so it is the same instance the
 * activity and its other fragments use. Views are found through findCachedView, whose cache is
 * emptied in onDestroyView.
 */
package app.dispositions;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.alarm.WidgetEditAction.DispositionOrder;
import app.viewmodel.ItemClickListener;
import app.viewmodel.ViewModelFactory;
import adapters.DispositionFormats;
import app.ui.widgetconfig.handlers.ConfigureViewModel;

import com.devlomi.slorksit.R;

import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import androidx.fragment.app.FragmentViewModelLazyKt;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public final class DispositionsFragment extends BottomSheetDialogFragment implements ItemClickListener<DispositionItem> {

    /**
     * Maps view ids to views already found in the current view hierarchy; created on first lookup.
     */
    public HashMap viewCache;

    /**
     * Resolved on the first getValue call, which here happens only in onItemClick, after the
     * fragment is attached.
     */
    public final kotlin.Lazy viewModel;

    public DispositionsFragment() {
        // Builds the view model from the application only when invoke() runs, not when the fragment is
        // constructed.
        final class FactoryProducer extends Lambda<ViewModelFactory> implements Function0<ViewModelFactory> {
            public FactoryProducer() {
                super(0);
            }

            @Override
            public ViewModelFactory invoke() {
                Activity activity = DispositionsFragment.this.requireActivity();
                Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                Application application = activity.getApplication();
                Intrinsics.checkNotNullExpressionValue(application, "requireActivity().application");
                return new ViewModelFactory(application);
            }
        }
        FactoryProducer initializer = new FactoryProducer();
        // The factory and the store are both supplied lazily because requireActivity throws if the
        // fragment is not yet attached, which is the case while the constructor runs.
        this.viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(ConfigureViewModel.class), new ViewModelStoreSupplier(this), initializer);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_dispositions, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        Context context = requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        List<DispositionItem> list = (new DispositionFormats(context)).dispositionItems();
        DispositionAdapter adapter = new DispositionAdapter(list);
        // Set before the adapter is attached, so every row tap reaches onItemClick.
        adapter.listener = this;
        // getView is already set in onViewCreated, so this lookup finds the list in the inflated
        // layout.
        RecyclerView recyclerView = (RecyclerView) this.findCachedView(R.id.list);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "list");
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Returns the view with the given id, looking it up once and reusing it afterwards; returns
     * null while the fragment has no view.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view;
        view = (View) this.viewCache.get(id);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            // A missed lookup stores null, which get reads back as absent, so the search is
            // repeated on the next call.
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (this.viewCache != null) {
            // Cached views belong to the destroyed hierarchy; without clearing, a recreated view
            // would be answered with stale views.
            viewCache.clear();
        }
    }

    @Override
    public void onItemClick(int position, View view, DispositionItem item) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(item, "item");
        ((ConfigureViewModel) viewModel.getValue()).viewStateOccurred(new DispositionOrder(item.type));
        // Closes the sheet only after the choice has been passed to the view model.
        this.dismiss();
    }
}
