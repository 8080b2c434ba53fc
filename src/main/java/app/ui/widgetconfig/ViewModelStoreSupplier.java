package app.ui.widgetconfig;

import androidx.activity.ComponentActivity;

import i.l.b.m;
import i.n.f0;

import k.p.a.a;
import k.p.b.g;
import k.p.b.h_2;

/**
 * Returns the hosting activity's view model store, looked up on every call rather than captured
 * when constructed.
 */
public final class ViewModelStoreSupplier extends h_2 implements a<f0> {
    public final m fragment;

    @Override
    public f0 a() {
        ComponentActivity activity = this.fragment.r0();
        g.d(activity, "requireActivity()");
        f0 viewModelStore = activity.k();
        g.d(viewModelStore, "requireActivity().viewModelStore");
        return viewModelStore;
    }

    public ViewModelStoreSupplier(m mVar) {
        super(0);
        this.fragment = mVar;
    }
}
