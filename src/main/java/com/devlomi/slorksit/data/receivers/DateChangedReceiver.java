/*
 * Handles any broadcast by sending each provider class listed in WidgetSizes an APPWIDGET_UPDATE
 * broadcast that carries the ids of all widgets currently placed for it, so every widget redraws.
 */
package com.devlomi.slorksit.data.receivers;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import widgets.WidgetSizes;

public final class DateChangedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // ask every widget provider to refresh all of its widgets
        for (Class providerClass : WidgetSizes.providerClasses) {
            Intent updateIntent = new Intent(context, providerClass);
            updateIntent.setAction("android.appwidget.action.APPWIDGET_UPDATE");
            // The ids come from AppWidgetManager for this one provider; a provider with no placed
            // widgets gets an empty array.
            updateIntent.putExtra("appWidgetIds",
                    AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, providerClass)));
            context.sendBroadcast(updateIntent);
        }
    }
}
