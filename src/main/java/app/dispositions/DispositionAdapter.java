package app.dispositions;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.widget.config.common.ItemClickListener;

import com.devlomi.slorksit.R;

import java.util.List;

import k.p.b.g;

public final class DispositionAdapter extends RecyclerView.g {

    public final List<DispositionItem> items;

    public ItemClickListener<DispositionItem> listener;

    /**
     * The list is stored as passed, not copied, and c() reads its size each time.
     */
    public DispositionAdapter(final List<DispositionItem> items) {
        super();
        g.f(items, "items");
        this.items = items;
    }

    /**
     * Each bind makes a new click listener holding the item for this position, so a recycled row
     * never reports the item it showed before.
     */
    @Override
    public void f(final RecyclerView.d0 viewHolder, final int position) {
        ViewHolder h = (ViewHolder) viewHolder;
        g.f(h, "holder");
        DispositionItem item = items.get(position);
        g.f(item, "item");
        h.label.setText(item.title);
        h.e_4.setOnClickListener(new DispositionClickListener(h, item));
    }

    @Override
    public RecyclerView.d0 g(final ViewGroup parent, final int viewType) {
        g.f(parent, "parent");
        final LayoutInflater it = LayoutInflater.from(parent.getContext());
        g.b(it, "LayoutInflater.from(parent.context)");
        return new ViewHolder(it, parent);
    }

    @Override
    public int c() {
        return items.size();
    }

    public final class ViewHolder extends RecyclerView.d0 {

        public final TextView label;

        public ViewHolder(LayoutInflater inflater, ViewGroup parent) {
            // The row is inflated with attachToRoot false: the parent only supplies layout params,
            // and the RecyclerView adds the view itself.
            super(inflater.inflate(R.layout.row_disposition, parent, false));
            g.f(inflater, "inflater");
            g.f(parent, "parent");

            View view = this.e_4;
            g.b(view, "itemView");
            // The row layout must contain tv_disposition, or the label lookup yields null.
            TextView tv_disposition = (TextView) view.findViewById(R.id.tv_disposition);
            g.b(tv_disposition, "itemView.tv_disposition");
            this.label = tv_disposition;
        }

        // The adapter that created this holder.
        DispositionAdapter getAdapter() {
            return DispositionAdapter.this;
        }
    }
}
