/*
 * Click handler for one child row. It sends the flat position and TemplateItem captured at bind
 * time, plus the clicked view, to the adapter's listener.
 */
package app.template.adapter;

import android.view.View;

import app.template.TemplateItem;
import app.viewmodel.ItemClickListener;

import kotlin.jvm.internal.Intrinsics;

public final class TemplateClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View it) {
        // The listener is read when the click happens, not at bind time, so a listener set after
        // binding still gets clicks. While it is null, the click is ignored.
        ItemClickListener<TemplateItem> listener = this.adapter.listener;
        if (listener != null) {
            int clickedPosition = this.position;
            Intrinsics.checkNotNullExpressionValue(it, "it");
            TemplateItem clickedTemplate = this.template;
            Intrinsics.checkNotNullExpressionValue(clickedTemplate, "template");
            listener.onItemClick(clickedPosition, it, clickedTemplate);
        }

    }
    public final TemplateAdapter adapter;
    public final int position;
    public final TemplateItem template;

    public TemplateClickListener(TemplateAdapter adapter, int position, TemplateItem template) {
        this.adapter = adapter;
        this.position = position;
        this.template = template;
    }
}
