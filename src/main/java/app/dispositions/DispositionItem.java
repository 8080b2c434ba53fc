package app.dispositions;

import k.p.b.g;

public final class DispositionItem {

    public final int type;

    public final String current;
    public final String title;

    public DispositionItem(String title, String current, int type) {
        super();
        g.f(title, "title");
        g.f(current, "current");
        this.title = title;
        this.current = current;
        this.type = type;
    }

    /**
     * Two items are equal when they are the same instance, or when title, current and type all
     * match.
     */
    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof DispositionItem) {
                DispositionItem other = (DispositionItem) o;
                if (g.a(title, other.title) && g.a(current, other.current) && type == other.type) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Combines the fields as (titleHash * 31 + currentHash) * 31 + type. For example, hashes 1 and
     * 2 with type 3 give (31 + 2) * 31 + 3 = 1026.
     */
    @Override
    public int hashCode() {
        String title = this.title;
        int currentHash = 0;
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
