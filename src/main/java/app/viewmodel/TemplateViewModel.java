package app.viewmodel;

import android.app.Application;

import i.n.a0;

import k.p.b.g;

/**
 * Adds no state beyond what its base keeps.
 */
public final class TemplateViewModel extends a0 {
    public TemplateViewModel(Application application) {
        super(application);
        g.f(application, "application");
    }
}
