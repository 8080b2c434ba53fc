/*
 * Shows widget modules as rows with a type label, an icon, a description for text modules and a
 * selection checkbox. The module list lives in an AsyncListDiffer: submitList hands it new lists,
 * ModuleDiffCallback compares them, and AdapterUpdateCallback turns the result into adapter
 * notifications. Every position lookup reads the differ's current list. Each row's checkbox
 * follows the selectedItems LiveData through its SelectionObserver. Clicks, user checkbox presses
 * and drag moves go to the optional ItemActionListener. A long press starts a drag through
 * itemTouchHelper, which has to be set from outside, normally with an ItemTouchCallback wrapping
 * this adapter.
 */
package app.modules;

import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.ListUpdateCallback;
import androidx.recyclerview.widget.RecyclerView;

import com.devlomi.slorksit.R;

import app.model.module.TextModuleApi;
import app.model.module.WidgetModule;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ModulesAdapter extends RecyclerView.Adapter implements ItemMoveListener {

    /**
     * Owns the displayed list; getItemCount, binding and all click handlers read positions from
     * its current list.
     */
    public final AsyncListDiffer<WidgetModule> differ;
    /**
     * Observed once per bound row to tick the checkboxes of selected modules.
     */
    public final LiveData<List<WidgetModule>> selectedItems;
    public final LifecycleOwner lifecycleOwner;
    public final ModuleDiffCallback diffCallback;

    /**
     * Optional; each callback checks for null before forwarding.
     */
    public ItemActionListener listener;
    /**
     * While null, a long press on a row starts no drag.
     */
    public ItemTouchHelper itemTouchHelper;

    public ModulesAdapter(LiveData<List<WidgetModule>> selectedItemsLiveData, LifecycleOwner lifecycleOwner) {
        super();
        Intrinsics.checkNotNullParameter(selectedItemsLiveData, "selectedItemsLiveData");
        Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
        this.selectedItems = selectedItemsLiveData;
        this.lifecycleOwner = lifecycleOwner;
        this.diffCallback = new ModuleDiffCallback();
        ListUpdateCallback updateCallback = new AdapterUpdateCallback(this);
        // The builder's default background executor runs the list comparisons, so a submitted list
        // appears only after its diff finishes.
        AsyncDifferConfig<WidgetModule> config = new AsyncDifferConfig.Builder<WidgetModule>(this.diffCallback).build();
        this.differ = new AsyncListDiffer<>(updateCallback, config);
    }

    /**
     * The view model resubmits its own list object after changing it in place, and the differ
     * skips a list identical to its current one; clearing first makes it take the list anew.
     */
    public final void submitList(List<WidgetModule> modules) {
        differ.submitList(null);
        differ.submitList(modules);
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // The module is taken from the differ's list at the source position before the listener is
        // told about the move.
        WidgetModule from = differ.getCurrentList().get(fromPosition);
        List<WidgetModule> currentList = differ.getCurrentList();
        Intrinsics.checkNotNullExpressionValue(currentList, "differ.currentList");
        List<WidgetModule> list = CollectionsKt.toMutableList(currentList);
        list.remove(from);
        list.add(toPosition, from);
        // Moves the row on screen right away. The differ's own list keeps its old order until a
        // new list is submitted.
        notifyItemMoved(fromPosition, toPosition);
        ItemActionListener listener = this.listener;
        if (listener != null) {
            listener.onItemMove(fromPosition, toPosition);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_item, parent, false);
        Intrinsics.checkNotNullExpressionValue(row, "row");
        return new ModuleViewHolder(row);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ModuleViewHolder h = (ModuleViewHolder) holder;
        Intrinsics.checkNotNullParameter(h, "holder");
        // Positions index the differ's current list, the same list getItemCount reports.
        WidgetModule module = differ.getCurrentList().get(position);
        Intrinsics.checkNotNullExpressionValue(module, "differ.currentList[position]");

        TextView typeView = (TextView) h.itemView.findViewById(R.id.tv_layout_type);
        Intrinsics.checkNotNullExpressionValue(typeView, "itemView.tv_layout_type");
        typeView.setText(this.getTypeText(module.getModuleType()));
        if (module instanceof TextModuleApi) {
            TextView descriptionView = (TextView) h.itemView.findViewById(R.id.tv_layout_item_desc);
            Intrinsics.checkNotNullExpressionValue(descriptionView, "itemView.tv_layout_item_desc");
            descriptionView.setText(((TextModuleApi) module).getTextToDraw());
        } else {
            TextView descriptionView = (TextView) h.itemView.findViewById(R.id.tv_layout_item_desc);
            Intrinsics.checkNotNullExpressionValue(descriptionView, "itemView.tv_layout_item_desc");
            descriptionView.setText("");
        }

        ImageView iconView = (ImageView) h.itemView.findViewById(R.id.icon_type);
        iconView.setImageResource(this.getItemViewIcon(module.getModuleType()));
        // Re-registering the holder's single observer makes LiveData deliver its latest value
        // again, so a recycled row's checkbox is set for the module now at this position. A plain
        // observe call with an observer that is already registered would deliver nothing new.
        selectedItems.removeObserver(h.selectionObserver);
        selectedItems.observe(lifecycleOwner, h.selectionObserver);
    }

    @Override
    public int getItemCount() {
        return differ.getCurrentList().size();
    }

    private final String getTypeText(int type) {
        // Maps module types to labels: 1 gives "Text", 2 "Rich Text", 3 "Rect", and any other
        // value, such as 0 or 4, gives "Series".
        return type != 1 ? (type != 2 ? (type != 3 ? "Series" : "Rect") : "Rich Text") : "Text";
    }

    private final int getItemViewIcon(int type) {
        // Uses the same type mapping as getTypeText: 1 gives the edit icon, 2 text format, 3
        // fullscreen, and any other value the list icon.
        return type != 1 ? (type != 2 ? (type != 3 ? R.drawable.ic_list : R.drawable.ic_fullscreen) : R.drawable.ic_text_format_black) : R.drawable.ic_edit;
    }

    /**
     * Row holder that also listens to its own touches, passing them to a GestureDetector so a long
     * press can start a drag.
     */
    public final class ModuleViewHolder extends RecyclerView.ViewHolder implements View.OnTouchListener, GestureDetector.OnGestureListener {

        public final GestureDetector gestureDetector;
        // One observer per row, so a bind replaces the row's observer instead of adding another.
        public final SelectionObserver<WidgetModule> selectionObserver = new SelectionObserver<>(this);

        public ModuleViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            // The detector reports gestures back to this holder's OnGestureListener methods.
            this.gestureDetector = new GestureDetector(itemView.getContext(), this);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    ItemActionListener listener = ModulesAdapter.this.listener;
                    if (listener != null) {
                        Intrinsics.checkNotNullExpressionValue(it, "it");
                        // The position is read when the click happens, so it reflects moves made
                        // since the row was bound.
                        listener.onItemClick(it, ModuleViewHolder.this.getAdapterPosition(), ModulesAdapter.this.differ.getCurrentList().get(ModuleViewHolder.this.getAdapterPosition()));
                    }
                }
            });
            itemView.setOnTouchListener(this);
            ((AppCompatCheckBox) itemView.findViewById(R.id.checkbox)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public final void onCheckedChanged(CompoundButton it, boolean isChecked) {
                    Intrinsics.checkNotNullExpressionValue(it, "buttonView");
                    // Only presses by the user are reported. setChecked calls from
                    // SelectionObserver also trigger this listener, and without this check they
                    // would be sent back to the listener as if the user had changed them.
                    if (it.isPressed()) {
                        ItemActionListener listener = ModulesAdapter.this.listener;
                        if (listener != null) {
                            listener.onItemChecked(isChecked, ModuleViewHolder.this.getAdapterPosition(), ModulesAdapter.this.differ.getCurrentList().get(ModuleViewHolder.this.getAdapterPosition()));
                        }
                    }
                }
            });
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // A click is reported here only when the detector says a gesture callback handled the
            // event.
            if (this.gestureDetector.onTouchEvent(event)) {
                ItemActionListener listener = ModulesAdapter.this.listener;
                if (listener != null) {
                    View itemView = this.itemView;
                    Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
                    listener.onItemClick(itemView, this.getAdapterPosition(), ModulesAdapter.this.differ.getCurrentList().get(this.getAdapterPosition()));
                }
            }
            // Returning false lets the view run its own touch handling, which is what fires the
            // click listener set in the constructor.
            return false;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        /**
         * Returning false leaves a tap unhandled in onTouch, so only the click listener above
         * reports it, once.
         */
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            // Starts the drag by hand, since ItemTouchCallback turns off long-press dragging.
            ItemTouchHelper helper = itemTouchHelper;
            if (helper != null) {
                helper.startDrag(this);
            }
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }

        // The adapter that created this holder.
        final ModulesAdapter getAdapter() {
            return ModulesAdapter.this;
        }
    }

    /**
     * Forwards the differ's change reports for the adapter's list to the adapter's notify methods.
     */
    public final class AdapterUpdateCallback implements ListUpdateCallback {

        public final ModulesAdapter adapter;

        /**
         * onInserted and onMoved ignore their range and refresh the whole list.
         */
        @Override
        public void onInserted(int position, int count) {
            adapter.notifyDataSetChanged();
        }

        /**
         * Reports the removed range; onChanged below passes its payload through.
         */
        @Override
        public void onRemoved(int position, int count) {
            adapter.notifyItemRangeRemoved(position, count);
        }

        @Override
        public void onMoved(int fromPosition, int toPosition) {
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onChanged(int position, int count, Object payload) {
            adapter.notifyItemRangeChanged(position, count, payload);
        }

        public AdapterUpdateCallback(ModulesAdapter adapter) {
            super();
            Intrinsics.checkNotNullParameter(adapter, "adapter");
            this.adapter = adapter;
        }
    }

    /**
     * Implemented by the screen hosting the list; positions are adapter positions read when each
     * event happens.
     */
    public interface ItemActionListener {

        void onItemMove(int fromPosition, int toPosition);

        void onItemChecked(boolean isChecked, int position, WidgetModule module);

        void onItemClick(View view, int position, WidgetModule module);
    }
}
