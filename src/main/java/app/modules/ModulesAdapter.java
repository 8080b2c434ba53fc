package app.modules;

import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.devlomi.slorksit.R;

import i.n.l;
import i.r.b.p;
import i.r.b.s;
import i.r.b.y;

import app.model.module.TextModule2;
import app.model.module.WidgetModule;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import k.p.b.g;

/**
 * Its list comes from the differ, while the selection comes from a separate LiveData observed per
 * row.
 */
public final class ModulesAdapter extends RecyclerView.g implements ItemMoveListener {

    public final i.r.b.d<WidgetModule> differ;
    public final LiveData<List<WidgetModule>> selectedItems;
    public final l lifecycleOwner;
    public final ModuleDiffCallback diffCallback;

    public ItemActionListener listener;
    public s itemTouchHelper;

    public ModulesAdapter(LiveData<List<WidgetModule>> selectedItemsLiveData, l lifecycleOwner) {
        super();
        g.f(selectedItemsLiveData, "selectedItemsLiveData");
        g.f(lifecycleOwner, "lifecycleOwner");
        this.selectedItems = selectedItemsLiveData;
        this.lifecycleOwner = lifecycleOwner;
        this.diffCallback = new ModuleDiffCallback();
        y updateCallback = new AdapterUpdateCallback(this);
        i.r.b.b.a configBuilder = new i.r.b.b.a<>(this.diffCallback);
        // The executor pool is shared by every adapter and created at most once: the second null
        // check, made under the lock, stops two threads each creating one. An executor already set
        // on the builder is kept.
        if (configBuilder.a == null) {
            synchronized (i.r.b.b.a.c) {
                if (i.r.b.b.a.d == null) {
                    i.r.b.b.a.d = Executors.newFixedThreadPool(2);
                }
            }
            configBuilder.a = i.r.b.b.a.d;
        }
        Executor backgroundExecutor = configBuilder.a;
        p.e_2 itemCallback = configBuilder.b;
        i.r.b.b config = new i.r.b.b<>(null, backgroundExecutor, itemCallback);
        this.differ = new i.r.b.d<>(updateCallback, config);
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        WidgetModule from = differ.f.get(fromPosition);
        List<WidgetModule> currentList = differ.f;
        g.b(currentList, "differ.currentList");
        List<WidgetModule> list = (List<WidgetModule>)(ArrayList<?>) k.l.c.p(currentList);
        list.remove(from);
        list.add(toPosition, from);
        // The move is reported to the RecyclerView before the listener, so the row has moved on
        // screen when the listener runs.
        this.e_4.c(fromPosition, toPosition);
        ItemActionListener listener = this.listener;
        if (listener != null) {
            listener.onItemMove(fromPosition, toPosition);
        }
    }

    @Override
    public RecyclerView.d0 g(ViewGroup parent, int viewType) {
        g.f(parent, "parent");
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_item, parent, false);
        g.b(row, "row");
        return new ModuleViewHolder(row);
    }

    @Override
    public void f(RecyclerView.d0 holder, int position) {
        ModuleViewHolder h = (ModuleViewHolder) holder;
        g.f(h, "holder");
        WidgetModule module = differ.f.get(position);
        g.b(module, "differ.currentList[position]");
        g.f(module, "module");

        TextView tv_layout_type = (TextView) h.e_4.findViewById(R.id.tv_layout_type);
        g.b(tv_layout_type, "itemView.tv_layout_type");
        tv_layout_type.setText(this.getTypeText(module.getModuleType()));
        if (module instanceof TextModule2) {
            TextView tv_layout_item_desc = (TextView) h.e_4.findViewById(R.id.tv_layout_item_desc);
            g.b(tv_layout_item_desc, "itemView.tv_layout_item_desc");
            tv_layout_item_desc.setText(((TextModule2) module).getTextToDraw());
        } else {
            TextView tv_layout_item_desc = (TextView) h.e_4.findViewById(R.id.tv_layout_item_desc);
            g.b(tv_layout_item_desc, "itemView.tv_layout_item_desc");
            tv_layout_item_desc.setText("");
        }

        ImageView iv_itemViewIcon = (ImageView) h.e_4.findViewById(R.id.icon_type);
        iv_itemViewIcon.setImageResource(this.getItemViewIcon(module.getModuleType()));
        // The checkbox is not set here; the observer sets it from the selected list whenever that
        // list changes.
        selectedItems.d(lifecycleOwner, new SelectionObserver<>(h));
    }

    @Override
    public int c() {
        return differ.f.size();
    }

    /**
     * Type 1 gives Text, 2 gives Rich Text and 3 gives Rect. Any other value, including 0 or a
     * negative one, gives Series.
     */
    private final String getTypeText(int type) {
        return type != 1 ? (type != 2 ? (type != 3 ? "Series" : "Rect") : "Rich Text") : "Text";
    }

    /**
     * Follows the same type mapping as getTypeText, with ic_list for any type other than 1, 2 or
     * 3.
     */
    private final int getItemViewIcon(int type) {
        return type != 1 ? (type != 2 ? (type != 3 ? R.drawable.ic_list : R.drawable.ic_fullscreen) : R.drawable.ic_text_format_black) : R.drawable.ic_edit;
    }

    public final class ModuleViewHolder extends RecyclerView.d0 implements View.OnTouchListener, GestureDetector.OnGestureListener {

        public final GestureDetector gestureDetector;

        public ModuleViewHolder(View itemView) {
            super(itemView);
            g.f(itemView, "itemView");
            this.gestureDetector = new GestureDetector(itemView.getContext(), this);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    ItemActionListener listener = ModulesAdapter.this.listener;
                    if (listener != null) {
                        g.b(it, "it");
                        listener.onItemClick(it, ModuleViewHolder.this.f(), ModulesAdapter.this.differ.f.get(ModuleViewHolder.this.f()));
                    }
                }
            });
            itemView.setOnTouchListener(this);
            ((AppCompatCheckBox) itemView.findViewById(R.id.checkbox)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public final void onCheckedChanged(CompoundButton it, boolean isChecked) {
                    g.b(it, "buttonView");
                    // Only presses by the user are reported. setChecked calls from
                    // SelectionObserver leave the button unpressed, so they do not come back here
                    // as selection changes.
                    if (it.isPressed()) {
                        ItemActionListener listener = ModulesAdapter.this.listener;
                        if (listener != null) {
                            listener.onItemChecked(isChecked, ModuleViewHolder.this.f(), ModulesAdapter.this.differ.f.get(ModuleViewHolder.this.f()));
                        }
                    }
                }
            });
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (this.gestureDetector.onTouchEvent(event)) {
                ItemActionListener listener = ModulesAdapter.this.listener;
                if (listener != null) {
                    View itemView = this.e_4;
                    g.b(itemView, "itemView");
                    listener.onItemClick(itemView, this.f(), ModulesAdapter.this.differ.f.get(this.f()));
                }
            } else {
                this.gestureDetector.onTouchEvent(event);
            }
            // Returning false lets the view's own handling, including the click listener above,
            // still see the event.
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
         * Returning true makes a tap count as handled in onTouch, which then reports an item
         * click.
         */
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return true;
        }

        /**
         * Starts a drag by hand on long press. Nothing happens while itemTouchHelper is null.
         */
        @Override
        public void onLongPress(MotionEvent e) {
            s helper = itemTouchHelper;
            if (helper != null) {
                String message = "Start drag has been called but dragging is not enabled";
                // The drag starts only if the mask test passes and this row is a child of the
                // helper's RecyclerView; otherwise the matching message is logged.
                if ((helper.m.d(helper.r_3, this) & 0xff0000) != 0 ? true : false) {
                    if (this.e_4.getParent() == helper.r_3) {
                        VelocityTracker velocityTracker = helper.t;
                        // The previous tracker is recycled before a new one is obtained, so only
                        // one is ever held.
                        if (velocityTracker != null) {
                            velocityTracker.recycle();
                        }

                        helper.t = VelocityTracker.obtain();
                        helper.i_3 = 0.f;
                        helper.h = 0.f;
                        //Currently dragging.
                        helper.r(this, 2);
                        return;
                    }

                    message = "Start drag has been called with a view holder which is not a child of the RecyclerView which is controlled by this ItemTouchHelper.";
                }
                Log.e("ItemTouchHelper", message);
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

    public final class AdapterUpdateCallback implements y {

        public final ModulesAdapter adapter;

        /**
         * a and c ignore their range and refresh the whole list.
         */
        @Override
        public void a(int position, int count) {
            adapter.e_4.b();
        }

        /**
         * Sends a range change with no payload; d below passes its payload through.
         */
        @Override
        public void b(int position, int count) {
            adapter.e_4.d(position, count, (Object)null);
        }

        @Override
        public void c(int fromPosition, int toPosition) {
            adapter.e_4.b();
        }

        @Override
        public void d(int position, int count, Object payload) {
            adapter.e_4.d(position, count, payload);
        }

        public AdapterUpdateCallback(ModulesAdapter adapter) {
            super();
            g.f(adapter, "adapter");
            this.adapter = adapter;
        }
    }

    public interface ItemActionListener {

        void onItemMove(int fromPosition, int toPosition);

        void onItemChecked(boolean isChecked, int position, WidgetModule module);

        void onItemClick(View view, int position, WidgetModule module);
    }
}
