package app.template.adapter;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

/**
 * Second holder type of TemplateAdapter; adds no state of its own.
 */
public final class GroupViewHolder extends com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder {
    public GroupViewHolder(View itemView) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
    }
}
