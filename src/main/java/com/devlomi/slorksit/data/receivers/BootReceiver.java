/*
 * Handles any broadcast it receives by asking TimeTickScheduler to schedule the next tick,
 * whatever the intent's action.
 */
package com.devlomi.slorksit.data.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.alarm.TimeTickScheduler;

public final class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        new TimeTickScheduler(context).scheduleTick();
    }
}
