/*
 * Robolectric tests for the main screen's widget picker. When one placed widget is bound and
 * stored, the screen lists widgets by name in a dialog, and picking one starts ConfigureActivity
 * with the widget's id and size as extras. When nothing is bound, no dialog appears and a status
 * text says there are no widgets.
 */
package com.devlomi.slorksit.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;


import app.widget.WidgetStorage;

import com.devlomi.slorksit.R;
import com.devlomi.slorksit.data.model.WidgetItem;
import com.devlomi.slorksit.ui.configure.ConfigureActivity;
import com.devlomi.slorksit.widgets.widgets_providers.FourByTwo;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void pickingAPlacedWidgetOpensItsConfigureScreen() {
        Context context = RuntimeEnvironment.getApplication();
        int appWidgetId = 42;
        // Binding id 42 to the FourByTwo provider in the shadow manager makes the widget count as
        // placed.
        shadowOf(AppWidgetManager.getInstance(context)).bindAppWidgetId(appWidgetId, new ComponentName(context, FourByTwo.class));
        // The extras checked below show that 180 is the stored height and 320 the stored width.
        new WidgetStorage(context, appWidgetId).writeWidget(new WidgetItem("Clock", appWidgetId, "w42", 180, 320, 0, 100, 1f, "4x2", "#FF000000", "Slorks_Configure", true, new ArrayList<>()));

        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The picker lists each placed widget by the name stored for it.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Clock", dialog.getListView().getAdapter().getItem(0));
        shadowOf(dialog).clickOnItem(0);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConfigureActivity.class.getName(), started.getComponent().getClassName());
        // The extras carry the id under "app-widget-id"; -1 stands in only if an extra is missing.
        assertEquals(appWidgetId, started.getIntExtra("app-widget-id", -1));
        assertEquals(320, started.getIntExtra("widget-width", -1));
        assertEquals(180, started.getIntExtra("widget-height", -1));
    }

    @Test
    public void withNoWidgetPlacedItSaysSo() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Without a bound widget, no dialog is shown at all.
        assertNull(ShadowAlertDialog.getLatestDialog());
        assertEquals(activity.getString(R.string.no_widgets), ((TextView) activity.findViewById(R.id.tv_status)).getText().toString());
    }
}
