/*
 * Handles a tap on one disposition row by forwarding the adapter position, the tapped view and the
 * row's DispositionItem to the adapter's listener, if one is set.
 */
package app.dispositions;

import android.view.View;

import app.viewmodel.ItemClickListener;

import kotlin.jvm.internal.Intrinsics;

public final class DispositionClickListener implements View.OnClickListener {

    public final DispositionAdapter.ViewHolder holder;

    public final DispositionItem item;
    public DispositionClickListener(final DispositionAdapter.ViewHolder holder, final DispositionItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(final View view) {
        DispositionAdapter.ViewHolder holder = this.holder;
        // The listener is read at click time through the holder's adapter, not captured at bind
        // time, so a later change to it takes effect.
        ItemClickListener<DispositionItem> listener = holder.getAdapter().listener;
        if (listener != null) {
            // Read at click time; it can be RecyclerView.NO_POSITION (-1) while the row is being
            // removed.
            int position = holder.getAdapterPosition();
            Intrinsics.checkNotNullExpressionValue(view, "it");
            listener.onItemClick(position, view, item);
        }
    }
}
