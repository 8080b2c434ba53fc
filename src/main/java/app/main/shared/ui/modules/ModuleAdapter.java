/*
 * Supplies the rows of the new-module list to a RecyclerView. onCreateViewHolder inflates
 * row_new_module, and ModuleItemHolder looks up its three views once per row. onBindViewHolder
 * then fills those views from the item at the position and sets a click handler. The listener
 * field is public and can be set or replaced at any time after construction.
 */
package app.main.shared.ui.modules;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.viewmodel.ItemClickListener;

import com.devlomi.slorksit.R;

import java.util.List;

/**
 * Shows the module kinds a user can add; a tap on a row reports that row's item to listener.
 */
public final class ModuleAdapter extends RecyclerView.Adapter<ModuleAdapter.ModuleItemHolder> {
    public final Context context;
    public final List<ModuleItem> items;
    /**
     * Stays null until a caller sets it; taps made while it is null do nothing.
     */
    public ItemClickListener<ModuleItem> listener;

    public ModuleAdapter(Context context, List<ModuleItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public ModuleItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent without attaching lets the row get layout params, while RecyclerView adds
        // the row itself.
        View row = LayoutInflater.from(context).inflate(R.layout.row_new_module, parent, false);
        return new ModuleItemHolder(row);
    }

    @Override
    public void onBindViewHolder(ModuleItemHolder holder, final int position) {
        final ModuleItem item = items.get(position);
        holder.title.setText(item.title);
        holder.desc.setText(item.desc);
        holder.icon.setImageResource(item.icon);
        // Each bind replaces the row's click handler, so a recycled row reports the position and
        // item from its latest bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The field is read at click time, so a listener set after binding still gets the
                // taps.
                ItemClickListener<ModuleItem> current = listener;
                if (current != null) {
                    current.onItemClick(position, view, item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count follows the list passed in; the adapter keeps that reference and makes no
        // copy.
        return items.size();
    }

    public static final class ModuleItemHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView desc;
        public final ImageView icon;

        public ModuleItemHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_new_module_title);
            desc = itemView.findViewById(R.id.tv_new_module_desc);
            icon = itemView.findViewById(R.id.img_new_module_icon);
        }
    }
}
