package app.widget.config;

import android.app.Application;

import i.n.q;

import k.p.b.g;

public final class WidgetViewModel extends i.n.a {
    public final Application application;
    /**
     * Final, so observers can keep this one instance.
     */
    public final q<WidgetState> widgetState = new q<>();

    public WidgetViewModel(Application application2) {
        super(application2);
        g.f(application2, "context");
        this.application = application2;
    }
}
