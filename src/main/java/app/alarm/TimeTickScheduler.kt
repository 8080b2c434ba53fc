package app.alarm

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import com.devlomi.slorksit.data.receivers.TimeTickReceiver

/**
 * A class to schedule alarms to get notified of Time Ticks
 */
class TimeTickScheduler(private val context: Context) {

    /**
     * @return a reference to the system Alarm Manager
     */
    fun getAlarmManager() = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    /**
     * Request code 0 and a fixed action make every call address the same PendingIntent.
     * FLAG_CANCEL_CURRENT cancels the earlier one, so only one tick is ever pending.
     */
    fun getTickIntent(): PendingIntent {
        val intent = Intent(context, TimeTickReceiver::class.java)
        intent.action = "INTENT_ACTION_TIME_TICK"
        return PendingIntent.getBroadcast(
            context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT
        )
    }


    /**
     * Schedules the next tick one minute from now (KitKat and above only)
     */
    fun scheduleTick() {
        // Below KitKat nothing is scheduled. RTC does not wake the device. Each call schedules a
        // single tick, so the next one must be scheduled again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getAlarmManager().setExact(
                AlarmManager.RTC,
                System.currentTimeMillis() + 60000L,
                getTickIntent()
            )
        }
    }
}
