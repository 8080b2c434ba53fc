/*
 * Calls the tick, date-change and boot receivers directly through onReceive and judges them only
 * by their effects, read through Robolectric shadows: a pending alarm shows the tick was re-armed,
 * and the application's broadcast log shows the widget updates. setUp binds one widget id to the
 * FourByTwo provider, which gives the update check a known answer: that provider's broadcast lists
 * the id and every other provider's lists none.
 */
package com.devlomi.slorksit.data.receivers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.devlomi.slorksit.widgets.widgets_providers.FourByTwo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import widgets.WidgetSizes;

/** The tick, date-change and boot receivers. */
@RunWith(RobolectricTestRunner.class)
public class TimeTickReceiverTest {
    private Application context;
    private ShadowAlarmManager alarms;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        // Id 5 is the only widget bound, so it is the only id any update broadcast should carry.
        shadowOf(AppWidgetManager.getInstance(context)).bindAppWidgetId(5, new ComponentName(context, FourByTwo.class));
    }

    /**
     * Takes every APPWIDGET_UPDATE broadcast recorded on the application and expects 18 in all.
     * The set of target classes must equal the set of WidgetSizes.providerClasses, so no provider
     * is skipped and none outside that list is targeted. Each broadcast must carry a non-null id
     * array: {5} for FourByTwo and an empty array for the rest.
     */
    private void assertUpdatesSentToEveryProvider() {
        List<Intent> updates = new ArrayList<>();
        for (Intent intent : shadowOf(context).getBroadcastIntents()) {
            if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(intent.getAction())) updates.add(intent);
        }
        assertEquals(18, updates.size());
        Set<String> classes = new HashSet<>();
        for (Intent intent : updates) {
            classes.add(intent.getComponent().getClassName());
            int[] ids = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);
            assertArrayEquals(intent.getComponent().getClassName().equals(FourByTwo.class.getName()) ? new int[]{5} : new int[0], ids);
        }
        Set<String> expected = new HashSet<>();
        for (Class<?> provider : WidgetSizes.providerClasses) expected.add(provider.getName());
        assertEquals(expected, classes);
    }

    private void receive(BroadcastReceiver receiver, String action) {
        receiver.onReceive(context, new Intent(action));
    }

    @Test
    public void tickReArmsAndUpdatesEveryProvider() {
        // peekNextScheduledAlarm only proves that some alarm is pending after the tick; its time
        // and target are not checked.
        receive(new TimeTickReceiver(), "INTENT_ACTION_TIME_TICK");
        assertNotNull(alarms.peekNextScheduledAlarm());
        assertUpdatesSentToEveryProvider();
    }

    @Test
    public void dateChangeUpdatesEveryProvider() {
        receive(new DateChangedReceiver(), Intent.ACTION_DATE_CHANGED);
        assertUpdatesSentToEveryProvider();
    }

    @Test
    public void bootReArmsTheTick() {
        // Boot is expected only to re-arm the tick, so no update broadcasts are checked here.
        receive(new BootReceiver(), Intent.ACTION_BOOT_COMPLETED);
        assertNotNull(alarms.peekNextScheduledAlarm());
    }
}
