package com.l4digital.fastscroll;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for com.l4digital.fastscroll's FastScrollRecyclerView (not served here): a
 * RecyclerView whose scrollbar can be hidden. This stand-in draws the platform's own scrollbar
 * instead of a draggable fast-scroll handle; its layout declares android:scrollbars so that the
 * scrollbar exists to show or hide.
 */
public class FastScrollRecyclerView extends RecyclerView {

    public FastScrollRecyclerView(Context context) {
        this(context, null);
    }

    public FastScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Hides the scrollbar, or shows it again. */
    public void setHideScrollbar(boolean hideScrollbar) {
        setVerticalScrollBarEnabled(!hideScrollbar);
    }

    /** Whether the scrollbar's track stays visible while the list is not scrolling. */
    public void setTrackVisible(boolean trackVisible) {
        setScrollbarFadingEnabled(!trackVisible);
    }
}
