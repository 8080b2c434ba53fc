package app.dispositions;

import androidx.activity.ComponentActivity;

import i.l.b.m;
import i.n.f0;

import k.p.b.g;
import k.p.b.h_2;

/**
 * Supplies the view model store of the fragment's activity rather than the fragment's own.
 */
public final class ViewModelStoreSupplier extends h_2 implements k.p.a.a<f0> {

    public final m fragment;

    public ViewModelStoreSupplier(m fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public f0 a() {
        ComponentActivity activity = this.fragment.r0();
        g.d(activity, "requireActivity()");
        f0 store = activity.k();
        g.d(store, "requireActivity().viewModelStore");
        return store;
    }
}
