/*
 * Handles a choice in a widget list dialog by looking up the chosen WidgetItem and starting
 * ConfigureActivity with that item's app widget id, height and width passed as intent extras.
 */
package app.widget.config;

import android.content.DialogInterface;
import android.content.Intent;

import com.devlomi.slorksit.data.model.WidgetItem;
import com.devlomi.slorksit.ui.configure.ConfigureActivity;
import com.devlomi.slorksit.ui.main.MainActivity;

import java.util.List;

public final class WidgetItemClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final List widgets;

    public WidgetItemClickListener(MainActivity mainActivity, List list) {
        this.activity = mainActivity;
        this.widgets = list;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The index comes straight from the dialog, so widgets must list items in dialog order and
        // hold only WidgetItem.
        WidgetItem widgetItem = (WidgetItem) this.widgets.get(which);
        // An index past the end of the list throws IndexOutOfBoundsException from List.get before
        // any intent is built.
        Intent intent = new Intent(this.activity, ConfigureActivity.class);
        // The extra keys are plain strings, so whatever reads them in ConfigureActivity has to use
        // exactly the same spellings.
        intent.putExtra("app-widget-id", widgetItem.getAppWidgetId());
        intent.putExtra("widget-height", widgetItem.getWidgetHeight());
        intent.putExtra("widget-width", widgetItem.getWidgetWidth());
        this.activity.startActivity(intent);
    }
}
