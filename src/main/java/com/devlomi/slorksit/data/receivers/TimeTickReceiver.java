/*
 * Schedules the next tick through TimeTickScheduler, then sends APPWIDGET_UPDATE to each provider
 * class in WidgetSizes with all of its widget ids, so every placed widget refreshes on each tick.
 */
package com.devlomi.slorksit.data.receivers;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import app.alarm.TimeTickScheduler;
import widgets.WidgetSizes;

public final class TimeTickReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Scheduling comes first, so the next tick is already set even if one of the refresh
        // broadcasts below throws.
        new TimeTickScheduler(context).scheduleTick();
        // ask every widget provider to refresh all of its widgets
        for (Class providerClass : WidgetSizes.providerClasses) {
            Intent updateIntent = new Intent(context, providerClass);
            updateIntent.setAction("android.appwidget.action.APPWIDGET_UPDATE");
            updateIntent.putExtra("appWidgetIds",
                    AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, providerClass)));
            context.sendBroadcast(updateIntent);
        }
    }
}
