/*
 * An expandable list group of TemplateItem children under a title, plus the drawable resource id
 * that TemplateAdapter shows as the group header's icon.
 */
package app.template;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class TemplateGroup extends com.thoughtbot.expandablerecyclerview.models.ExpandableGroup<TemplateItem> {
    public final int iconRes;

    public TemplateGroup(String groupTitle, int iconRes, List<TemplateItem> items) {
        super(groupTitle, items);
        Intrinsics.checkNotNullParameter(groupTitle, "groupTitle");
        Intrinsics.checkNotNullParameter(items, "items");
        this.iconRes = iconRes;
    }
}
