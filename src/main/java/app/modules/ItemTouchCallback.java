/*
 * Drag rules for the module list: rows can be dragged up and down, and each step of a drag is
 * passed to an ItemMoveListener, which is ModulesAdapter. Drags are not started by a long press
 * through this callback; ModulesAdapter's holders start them with startDrag.
 */
package app.modules;

import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.ItemTouchHelper;

import kotlin.jvm.internal.Intrinsics;

public final class ItemTouchCallback extends ItemTouchHelper.Callback {

    public final ItemMoveListener adapter;

    public ItemTouchCallback(ItemMoveListener adapter) {
        super();
        Intrinsics.checkNotNullParameter(adapter, "itemTouchHelperAdapter");
        this.adapter = adapter;
    }

    /**
     * Disabled so drags start only through ModulesAdapter's own onLongPress, which calls
     * startDrag.
     */
    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    @Override
    public int getMovementFlags(final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        // Drag up and down, no swipe.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder, final RecyclerView.ViewHolder target) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        Intrinsics.checkNotNullParameter(target, "target");
        // Called once per row passed while dragging; the adapter moves the row and informs its own
        // listener. Returning true tells the helper the move took place so the drag continues from
        // the new position.
        adapter.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(final RecyclerView.ViewHolder viewHolder, final int direction) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
    }
}
