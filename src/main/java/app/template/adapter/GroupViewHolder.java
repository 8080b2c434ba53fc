package app.template.adapter;

import android.view.View;

import k.p.b.g;

/**
 * Second holder type of TemplateAdapter; adds no state of its own.
 */
public final class GroupViewHolder extends e.j.a.e.a {
    public GroupViewHolder(View itemView) {
        super(itemView);
        g.f(itemView, "itemView");
    }
}
