/*
 * Shows each (file name, Typeface) pair as a row whose label is the name drawn in that typeface.
 * Each holder sets its click listener once, when created, and reports the position, row view and
 * file name to the adapter's listener if one is set.
 */
package fonts.chooser;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.viewmodel.ItemClickListener;

import com.devlomi.slorksit.R;

import java.util.List;

import kotlin.Pair;

public final class FontListAdapter extends RecyclerView.Adapter {
    /**
     * Not copied; changes to it need the matching notify calls.
     */
    public final List<Pair<String, Typeface>> fonts;
    public ItemClickListener<String> listener;

    // Inflates the row before the view holder's super constructor runs.
    private static View inflateRow(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return layoutInflater.inflate(R.layout.row_font, viewGroup, false);
    }

    @Override
    public int getItemCount() {
        return this.fonts.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FontViewHolder fontViewHolder = (FontViewHolder) holder;
        fontViewHolder.fontLabel.setText(this.fonts.get(position).getFirst());
        fontViewHolder.fontLabel.setTypeface(this.fonts.get(position).getSecond());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        return new FontViewHolder(inflater, viewGroup);
    }

    @SuppressWarnings("unchecked")
    public FontListAdapter(List<? extends Pair<String, ? extends Typeface>> fonts) {
        super();
        // Pairs are only read here, so the cast merely widens the static type; the list itself is
        // kept, not copied.
        this.fonts = (List<Pair<String, Typeface>>) (List) fonts;
    }

    public final class FontViewHolder extends RecyclerView.ViewHolder {
        public final TextView fontLabel;

        public FontViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
            super(FontListAdapter.inflateRow(layoutInflater, viewGroup));
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    FontViewHolder holder = FontViewHolder.this;
                    ItemClickListener<String> listener = FontListAdapter.this.listener;
                    if (listener != null) {
                        // Position is read at click time, not bind time, so a recycled holder
                        // reports the item it shows now.
                        int position = holder.getAdapterPosition();
                        View itemView = holder.itemView;
                        listener.onItemClick(position, itemView, FontListAdapter.this.fonts.get(holder.getAdapterPosition()).getFirst());
                    }
                }
            });
            View view = this.itemView;
            // Looked up once per holder and reused on every bind.
            this.fontLabel = (TextView) view.findViewById(R.id.text);
        }
    }
}
