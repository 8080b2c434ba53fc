package app.template.adapter;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holder of a group header row of TemplateAdapter; adds no state of its own.
 */
public final class TemplateGroupViewHolder extends com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder {
    public TemplateGroupViewHolder(View itemView) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
    }
}
