package app.template;

import java.util.List;

import k.p.b.g;

public final class TemplateGroup extends e.j.a.d.a<TemplateItem> {
    /**
     * Stored as passed; no range check is applied to it here.
     */
    public final int spanCount;

    public TemplateGroup(String groupTitle, int spanCount, List<TemplateItem> items) {
        super(groupTitle, items);
        g.f(groupTitle, "groupTitle");
        g.f(items, "items");
        this.spanCount = spanCount;
    }
}
