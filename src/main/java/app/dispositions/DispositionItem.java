/*
 * Holds one disposition choice: a title shown in its row, a current string and an int type that
 * DispositionsFragment sends on as the chosen order. Equality and hashing use all three fields, so
 * two items with the same values are interchangeable in collections.
 */
package app.dispositions;

import kotlin.jvm.internal.Intrinsics;

public final class DispositionItem {

    /**
     * Passed unchanged into DispositionOrder when this item is picked.
     */
    public final int type;

    public final String current;
    public final String title;

    public DispositionItem(String title, String current, int type) {
        super();
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(current, "current");
        this.title = title;
        this.current = current;
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof DispositionItem) {
                DispositionItem other = (DispositionItem) o;
                if (Intrinsics.areEqual(title, other.title) && Intrinsics.areEqual(current, other.current) && type == other.type) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String title = this.title;
        int currentHash = 0;
        // Combines the fields as ((titleHash * 31) + currentHash) * 31 + type; for example hashes
        // 2 and 5 with type 1 give (62 + 5) * 31 + 1 = 2078.
        int h = (title != null ? title.hashCode() : 0) * 31;
        String current = this.current;
        if (current != null) {
            currentHash = current.hashCode();
        }
        return (h + currentHash) * 31 + type;
    }

    @Override
    public String toString() {
        return new StringBuilder("ItemsDispositionsItem(title=").append(title).append(", current=").append(current).append(", type=").append(type).append(")").toString();
    }
}
