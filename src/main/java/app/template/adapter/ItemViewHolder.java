package app.template.adapter;

import android.view.View;

import k.p.b.g;

/**
 * First holder type of TemplateAdapter; adds no state of its own.
 */
public final class ItemViewHolder extends e.j.a.e.b {
    public ItemViewHolder(View itemView) {
        super(itemView);
        g.f(itemView, "itemView");
    }
}
