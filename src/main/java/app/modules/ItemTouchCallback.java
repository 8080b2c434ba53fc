package app.modules;

import androidx.recyclerview.widget.RecyclerView;

import i.r.b.s;

import k.p.b.g;

/**
 * Forwards each drag move to the ItemMoveListener given at construction; nothing else reacts to
 * touch here.
 */
public final class ItemTouchCallback extends s.d {

    public final ItemMoveListener adapter;

    public ItemTouchCallback(ItemMoveListener adapter) {
        super();
        g.f(adapter, "itemTouchHelperAdapter");
        this.adapter = adapter;
    }

    @Override
    public boolean g() {
        return false;
    }

    @Override
    public boolean h() {
        return true;
    }

    @Override
    public int e(final RecyclerView recyclerView, final RecyclerView.d0 viewHolder) {
        g.f(recyclerView, "recyclerView");
        g.f(viewHolder, "viewHolder");
        // Drag up and down, no swipe.
        return 196611;
    }

    /**
     * Returns true after every call, so each move is reported to the adapter as it happens.
     */
    @Override
    public boolean j(final RecyclerView recyclerView, final RecyclerView.d0 viewHolder, final RecyclerView.d0 target) {
        g.f(recyclerView, "recyclerView");
        g.f(viewHolder, "viewHolder");
        g.f(target, "target");
        adapter.onItemMove(viewHolder.f(), target.f());
        return true;
    }

    /**
     * Left empty: nothing here handles a swipe.
     */
    @Override
    public void k(final RecyclerView.d0 viewHolder, final int direction) {
        g.f(viewHolder, "viewHolder");
    }
}
