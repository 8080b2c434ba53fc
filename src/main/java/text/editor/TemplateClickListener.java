/*
 * Click handler for one template row: it sends the row's current adapter position, the clicked
 * view and the bound TemplateItem to the owning adapter's listener, and does nothing when none is
 * set.
 */
package text.editor;

import android.view.View;

import app.template.TemplateItem;
import app.viewmodel.ItemClickListener;

public final class TemplateClickListener implements View.OnClickListener {
    public final TemplateListAdapter.TemplateViewHolder holder;
    public final TemplateItem item;

    @Override
    public final void onClick(View view) {
        TemplateListAdapter.TemplateViewHolder holder = this.holder;
        // Read at click time, so a listener set after binding still receives clicks.
        ItemClickListener<TemplateItem> listener = holder.outerAdapter().listener;
        if (listener != null) {
            int position = holder.getAdapterPosition();
            listener.onItemClick(position, view, this.item);
        }
    }

    public TemplateClickListener(TemplateListAdapter.TemplateViewHolder templateViewHolder, TemplateItem templateItem) {
        this.holder = templateViewHolder;
        this.item = templateItem;
    }
}
