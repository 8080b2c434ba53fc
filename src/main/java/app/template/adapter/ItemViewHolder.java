package app.template.adapter;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

/**
 * First holder type of TemplateAdapter; adds no state of its own.
 */
public final class ItemViewHolder extends com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder {
    public ItemViewHolder(View itemView) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
    }
}
