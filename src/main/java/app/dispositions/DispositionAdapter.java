/*
 * Shows disposition choices as rows of a RecyclerView, one text label per DispositionItem taken
 * from the list given to the constructor. onCreateViewHolder inflates each row into a ViewHolder,
 * and onBindViewHolder fills its label with the item's title. Each bind attaches a fresh
 * DispositionClickListener holding that holder and item. That listener reads the adapter's
 * listener field when a click happens, so the field can be set after the adapter is built but must
 * be set before rows are tapped for anything to be reported.
 */
package app.dispositions;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.viewmodel.ItemClickListener;

import com.devlomi.slorksit.R;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class DispositionAdapter extends RecyclerView.Adapter {

    public final List<DispositionItem> items;

    /**
     * May be null, in which case row taps are ignored; DispositionsFragment sets itself here
     * before attaching the adapter.
     */
    public ItemClickListener<DispositionItem> listener;

    /**
     * The list is stored as passed, not copied, and getItemCount() reads its size each time.
     */
    public DispositionAdapter(final List<DispositionItem> items) {
        super();
        Intrinsics.checkNotNullParameter(items, "items");
        this.items = items;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        ViewHolder h = (ViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(h, "holder");
        DispositionItem item = items.get(position);
        Intrinsics.checkNotNullParameter(item, "item");
        h.label.setText(item.title);
        // A new listener is made on every bind because a recycled holder must report the item now
        // shown in it, not the one from its earlier bind.
        h.itemView.setOnClickListener(new DispositionClickListener(h, item));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        Intrinsics.checkNotNullExpressionValue(inflater, "LayoutInflater.from(parent.context)");
        return new ViewHolder(inflater, parent);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {

        public final TextView label;

        public ViewHolder(LayoutInflater inflater, ViewGroup parent) {
            // The row is inflated without attaching it to the parent, since RecyclerView adds item
            // views itself; the inflation has to happen inside the super call, so it runs before
            // the null checks below.
            super(inflater.inflate(R.layout.row_disposition, parent, false));
            Intrinsics.checkNotNullParameter(inflater, "inflater");
            Intrinsics.checkNotNullParameter(parent, "parent");

            View view = this.itemView;
            Intrinsics.checkNotNullExpressionValue(view, "itemView");
            TextView labelView = (TextView) view.findViewById(R.id.tv_disposition);
            Intrinsics.checkNotNullExpressionValue(labelView, "itemView.tv_disposition");
            this.label = labelView;
        }

        // The adapter that created this holder.
        DispositionAdapter getAdapter() {
            return DispositionAdapter.this;
        }
    }
}
