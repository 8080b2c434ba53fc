package com.l4digital.fastscroll;

/**
 * Stand-in for com.l4digital.fastscroll's FastScroller (not served here): only the section
 * indexer that an adapter implements to name the section of a row.
 */
public final class FastScroller {
    private FastScroller() {
    }

    public interface SectionIndexer {
        /** The short text naming the section that holds the row at position, e.g. "A". */
        String getSectionText(int position);
    }
}
