package app.template.adapter;

import java.util.List;

import app.template.TemplateItem;
import app.viewmodel.ItemClickListener;

public final class TemplateAdapter extends e.j.a.b<ItemViewHolder, GroupViewHolder> {
    /**
     * May stay null; item clicks then do nothing.
     */
    public ItemClickListener<TemplateItem> listener;

    public TemplateAdapter(List<? extends e.j.a.d.a<?>> groups) {
        super(groups);
    }
}
