package app.template.adapter;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holder of a template row of TemplateAdapter; adds no state of its own.
 */
public final class TemplateChildViewHolder extends com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder {
    public TemplateChildViewHolder(View itemView) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
    }
}
