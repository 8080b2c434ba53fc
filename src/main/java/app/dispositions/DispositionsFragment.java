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

import app.alarm.Rotation;
import app.widget.config.common.ItemClickListener;
import app.viewmodel.TemplateViewModel;
import adapters.AlignmentFormats;
import app.ui.widgetconfig.handlers.ConfigureViewModel;

import com.devlomi.slorksit.R;

import java.util.HashMap;
import java.util.List;

import k.p.b.g;
import k.p.b.h_2;
import k.p.b.j_2;

public final class DispositionsFragment extends e.d.a.a.f.c implements ItemClickListener<DispositionItem> {

    public HashMap viewCache;

    public final k.b viewModel;

    public DispositionsFragment() {
        // Builds the view model from the application only when a() runs, not when the fragment is
        // constructed.
        final class TemplateViewModelInitializer extends h_2 implements k.p.a.a<TemplateViewModel> {
            public TemplateViewModelInitializer() {
                super(0);
            }

            @Override
            public TemplateViewModel a() {
                Activity activity = DispositionsFragment.this.r0();
                g.b(activity, "requireActivity()");
                Application application = activity.getApplication();
                g.b(application, "requireActivity().application");
                return new TemplateViewModel(application);
            }
        }
        TemplateViewModelInitializer initializer = new TemplateViewModelInitializer();
        // The store comes from ViewModelStoreSupplier, which reads it from the fragment's
        // activity, so the model outlives this fragment's view.
        this.viewModel = i.h.b.e_2.s(this, j_2.a(ConfigureViewModel.class), new ViewModelStoreSupplier(this), initializer);
    }

    @Override
    public View W(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        g.f(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_dispositions, container, false);
    }

    @Override
    public void l0(final View view, final Bundle savedInstanceState) {
        g.f(view, "view");
        Context context = s0();
        g.b(context, "requireContext()");
        List<DispositionItem> list = (new AlignmentFormats(context)).alignmentItems();
        // Setting this fragment as listener routes row clicks to onItemClick below.
        DispositionAdapter adapter = new DispositionAdapter(list);
        adapter.listener = this;
        RecyclerView recyclerView = (RecyclerView) this.findCachedView(R.id.list);
        g.b(recyclerView, "list");
        Context listContext = this.p();
        recyclerView.setLayoutManager(new LinearLayoutManager(listContext));
        RecyclerView recyclerView2 = (RecyclerView) this.findCachedView(R.id.list);
        g.b(recyclerView2, "list");
        recyclerView2.setAdapter(adapter);
    }

    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view;
        view = (View) this.viewCache.get(id);
        if (view == null) {
            View root = this.I;
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    public void Y() {
        super.Y();

        // Clearing the cache makes later lookups search the current root instead of returning
        // views cached from an earlier one.
        if (this.viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public void onItemClick(int position, View view, DispositionItem item) {
        g.f(view, "view");
        g.f(item, "item");
        ((ConfigureViewModel) viewModel.getValue()).viewStateOccurred(new Rotation(item.type));
        this.I0();
    }
}
