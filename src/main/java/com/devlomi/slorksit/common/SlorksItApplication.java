/*
 * Publishes the running Application through a static field at startup and initialises SharedPrefs
 * with it.
 */
package com.devlomi.slorksit.common;

import android.app.Application;

import preferences.SharedPrefs;

public final class SlorksItApplication extends Application {
    public static Application instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        SharedPrefs.initPreferences(this);
    }
}
