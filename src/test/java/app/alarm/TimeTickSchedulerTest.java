/*
 * Checks that TimeTickScheduler.scheduleTick leaves a single RTC alarm, due one minute after the
 * call, whose PendingIntent carries the tick action to TimeTickReceiver. Robolectric's shadow
 * AlarmManager exposes the scheduled alarms and the saved intent.
 */
package app.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import com.devlomi.slorksit.data.receivers.TimeTickReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class TimeTickSchedulerTest {

    @Test
    public void scheduleTickSetsOneExactAlarmAMinuteAhead() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        long before = System.currentTimeMillis();
        new TimeTickScheduler(context).scheduleTick();
        // A second call must not add a second alarm, so the later schedule replaces the earlier
        // one.
        new TimeTickScheduler(context).scheduleTick();
        long after = System.currentTimeMillis();

        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC, alarm.getType());
        // before and after bracket both calls, so the trigger must equal a clock reading taken
        // during scheduling plus 60000 ms.
        assertTrue(alarm.getTriggerAtMs() >= before + 60000L && alarm.getTriggerAtMs() <= after + 60000L);
        Intent intent = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(TimeTickReceiver.class.getName(), intent.getComponent().getClassName());
        assertEquals("INTENT_ACTION_TIME_TICK", intent.getAction());
    }
}
