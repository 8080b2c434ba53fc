/*
 * Turns a list of TemplateGroup objects into an expandable RecyclerView. Group rows show a title
 * and an icon, and child rows show a TemplateItem's text and description. The create methods
 * inflate the row layouts, and the bind methods fill them by finding views by id. Taps on a child
 * row go through a TemplateClickListener made at each bind, to the optional listener field.
 */
package app.template.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import app.template.TemplateGroup;
import app.template.TemplateItem;
import app.viewmodel.ItemClickListener;

import com.devlomi.slorksit.R;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

public final class TemplateAdapter extends com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter<TemplateGroupViewHolder, TemplateChildViewHolder> {
    /**
     * The caller sets this after construction. While it is null, child taps do nothing.
     */
    public ItemClickListener<TemplateItem> listener;

    public TemplateAdapter(List<? extends ExpandableGroup<?>> groups) {
        super(groups);
    }

    /**
     * Group header: the group's title beside its icon.
     */
    @Override
    public void onBindGroupViewHolder(TemplateGroupViewHolder holder, int flatPosition, ExpandableGroup group) {
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.tv_template_group_title)).setText(group.getTitle());
        ((ImageView) view.findViewById(R.id.img_template_group)).setImageResource(((TemplateGroup) group).iconRes);
    }

    /**
     * Child row: the template's title and its live example, and a click listener for this item.
     */
    @Override
    public void onBindChildViewHolder(TemplateChildViewHolder holder, int flatPosition, ExpandableGroup group, int childIndex) {
        TemplateItem template = (TemplateItem) group.getItems().get(childIndex);
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.tv_template_title)).setText(template.text);
        ((TextView) view.findViewById(R.id.tv_template_desc)).setText(template.description);
        // A new listener is set at every bind, so a recycled row reports the position and item it
        // shows now, not those of its earlier binding.
        view.setOnClickListener(new TemplateClickListener(this, flatPosition, template));
    }

    @Override
    public TemplateGroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new TemplateGroupViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_template_group, parent, false));
    }

    @Override
    public TemplateChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new TemplateChildViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_template_child, parent, false));
    }
}
