/*
 * Shows each TemplateItem as a row with its text as title and its description below. Every bind
 * attaches a new TemplateClickListener holding that row's item, so a click reaches the adapter's
 * listener with the item currently shown. The holder keeps no view references; bind looks the text
 * views up each time.
 */
package text.editor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.template.TemplateItem;
import app.viewmodel.ItemClickListener;

import com.devlomi.slorksit.R;

import java.util.List;

public final class TemplateListAdapter extends RecyclerView.Adapter {
    /**
     * Kept as passed in; not copied.
     */
    public final List<TemplateItem> items;
    public ItemClickListener<TemplateItem> listener;

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TemplateViewHolder templateViewHolder = (TemplateViewHolder) holder;
        TemplateItem templateItem = this.items.get(position);
        View view = templateViewHolder.itemView;
        ((TextView) view.findViewById(R.id.tv_template_title)).setText(templateItem.text);
        ((TextView) view.findViewById(R.id.tv_template_desc)).setText(templateItem.description);
        // Replaced on each bind, so a recycled row reports its new item instead of the one it
        // showed before.
        templateViewHolder.itemView.setOnClickListener(new TemplateClickListener(templateViewHolder, templateItem));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View row = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_template_child, viewGroup, false);
        return new TemplateViewHolder(row);
    }

    public TemplateListAdapter(List<TemplateItem> list) {
        super();
        this.items = list;
    }

    public final class TemplateViewHolder extends RecyclerView.ViewHolder {
        public TemplateViewHolder(View view) {
            super(view);
        }

        // Gives the click listener access to the adapter that owns this holder.
        final TemplateListAdapter outerAdapter() {
            return TemplateListAdapter.this;
        }
    }
}
