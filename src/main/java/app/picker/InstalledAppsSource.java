/*
 * Emits each launcher-visible app as an AppInfo when an Observable built on this source is
 * subscribed, doing all the work on the subscribing thread. Matching activities are sorted by
 * display name, given sequential ids and stored, then emitted in that order before completion.
 */
package app.picker;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.util.LongSparseArray;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;

import java.util.Collections;
import java.util.List;

public final class InstalledAppsSource implements ObservableOnSubscribe<AppInfo> {

    public final Context context;
    public final Activity activity;

    public InstalledAppsSource(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    @Override
    public void subscribe(ObservableEmitter<AppInfo> emitter) {

        ContentResolver resolver = context.getContentResolver();
        loadInstalledApps(resolver, activity, emitter);
    }


    private void loadInstalledApps(ContentResolver resolver, Activity activity, ObservableEmitter<AppInfo> emitter) {
        // Ids start at 0 and rise by one per resolved activity, so they follow the sorted order
        // and are unique within one load.
        long id = 0;

        // LongSparseArray keeps its keys ordered, so valueAt(i) walks the apps in id order, which
        // is the sorted order.
        LongSparseArray<AppInfo> installedApps = new LongSparseArray<>();
        AppInfo appInfo;
        Drawable icon;
        PackageManager packageManager;

        final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager = activity.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(mainIntent, 0);
        // Sorts by each activity's loaded label before any ids are assigned.
        Collections.sort(list, new ResolveInfo.DisplayNameComparator(activity.getPackageManager()));
        for (ResolveInfo resolveInfo : list) {
            icon = activity.getBaseContext().getPackageManager().getApplicationIcon(resolveInfo.activityInfo.applicationInfo);
            final String packageFilepath = resolveInfo.activityInfo.applicationInfo.publicSourceDir.toString();
            // An app with several launcher activities yields one entry per activity, each with its
            // own id.
            String packageName = resolveInfo.activityInfo.applicationInfo.packageName.toString();
            String label = activity.getBaseContext().getPackageManager().getApplicationLabel(resolveInfo.activityInfo.applicationInfo).toString();
            appInfo = (new AppInfo(icon, packageName, label, id));
            installedApps.put(id, appInfo);
            id++;
        }

        for (int i = 0; i < installedApps.size(); i++) {
            AppInfo app = installedApps.valueAt(i);
            if (app == null) {
                emitter.onError(new NullPointerException("onNext called with null. Null values are generally not allowed in 2.x operators and sources."));
            } else if (!emitter.isDisposed()) {
                emitter.onNext(app);
            }


        }

        // Completion is sent only while still subscribed, and the emitter is disposed even if
        // onComplete throws.
        if (!emitter.isDisposed()) {
            try {
                emitter.onComplete();
            } finally {
                ((Disposable) emitter).dispose();
            }
        }


    }
}
