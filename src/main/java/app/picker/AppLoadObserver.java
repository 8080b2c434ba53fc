/*
 * Receives AppInfo items from an RxJava stream and appends each to the activity's apps list,
 * refreshing the adapter when one exists. The progress bar is hidden on the first item, on
 * completion and on error, and an error is only printed.
 */
package app.picker;

import android.view.View;

import com.aldenix.multiapppicker.MultiAppPickerActivity;

import io.reactivex.observers.DisposableObserver;

public class AppLoadObserver extends DisposableObserver<Object> {

    public final MultiAppPickerActivity activity;

    public AppLoadObserver(MultiAppPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object o) {
        AppInfo app = (AppInfo) o;
        activity.apps.add(app);
        if (activity.adapter != null) {
            activity.adapter.notifyDataSetChanged();
        }
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onComplete() {
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onError(Throwable e) {
        activity.progressBar.setVisibility(View.GONE);
        e.printStackTrace();
    }
}
