/*
 * Runs MultiAppPickerActivity under Robolectric with three launchable apps added to the shadow
 * PackageManager. Each test waits for the background app load, then drives the search field, row
 * taps and the select button. It checks the adapter's list, the marked rows and the package names
 * returned in the result intent. The helpers lay out the RecyclerView by hand so its rows exist as
 * child views, and they idle the main looper after each step so posted work runs.
 */
package com.aldenix.multiapppicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.picker.AppInfo;
import app.picker.AppParcel;
import app.picker.PickerSettings;

import com.devlomi.slorksit.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MultiAppPickerActivityTest {

    private final Application context = RuntimeEnvironment.getApplication();

    @Before
    public void installLaunchableApps() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // Each pair is a package name and a label. The labels decide the list order and the search
        // matches.
        String[][] apps = {{"org.maps", "Maps"}, {"org.calc", "Calculator"}, {"org.cal", "Calendar"}};
        for (String[] app : apps) {
            ResolveInfo info = new ResolveInfo();
            info.nonLocalizedLabel = app[1];
            info.activityInfo = new ActivityInfo();
            info.activityInfo.packageName = app[0];
            info.activityInfo.name = app[0] + ".Main";
            info.activityInfo.applicationInfo = new ApplicationInfo();
            info.activityInfo.applicationInfo.packageName = app[0];
            info.activityInfo.applicationInfo.publicSourceDir = "/data/app/" + app[0] + ".apk";
            info.activityInfo.applicationInfo.nonLocalizedLabel = app[1];
            // Every app resolves the same MAIN/LAUNCHER intent, so the picker finds them as
            // launchable apps.
            shadowOf(context.getPackageManager()).addResolveInfoForIntent(launcher, info);
        }
    }

    private MultiAppPickerActivity start(PickerSettings settings) {
        // PickerSettings travels as the "builder" extra, the key the activity reads its settings
        // from.
        Intent intent = new Intent(context, MultiAppPickerActivity.class).putExtra("builder", settings);
        MultiAppPickerActivity activity = Robolectric.buildActivity(MultiAppPickerActivity.class, intent).setup().visible().get();
        // The three apps above and this app's own launcher activity.
        waitFor(() -> activity.apps.size() == 4);
        return activity;
    }

    /** The apps load on a background scheduler and the filter runs on its own thread. */
    private static void waitFor(BooleanSupplier condition) {
        // Polls for up to 10 seconds. Each pass sleeps 10 ms, then idles the main looper so
        // results posted from other threads are delivered.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A condition that never held fails here instead of the test going on with a partial list.
        assertTrue(condition.getAsBoolean());
    }

    private static List<String> labels(List<AppInfo> apps) {
        List<String> labels = new ArrayList<>();
        for (AppInfo app : apps) labels.add(app.label);
        return labels;
    }

    private static List<View> rows(MultiAppPickerActivity activity) {
        View list = activity.recyclerView;
        // Without an explicit measure and layout the RecyclerView creates no child rows. 1080 by
        // 1920 is tall enough for all four rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < activity.recyclerView.getChildCount(); i++) {
            rows.add(activity.recyclerView.getChildAt(i));
        }
        return rows;
    }

    private static String label(View row) {
        return ((TextView) row.findViewById(R.id.tvApplicationName)).getText().toString();
    }

    private static void tap(MultiAppPickerActivity activity, String label) {
        for (View row : rows(activity)) {
            if (label(row).equals(label)) {
                // Idling after the click lets any posted selection update reach the button and the
                // rows before the caller checks them.
                row.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // A missing label fails the test at once instead of being silently ignored.
        throw new AssertionError("no row " + label);
    }

    private static List<String> select(MultiAppPickerActivity activity) {
        activity.selectButton.performClick();
        // The picker must finish with RESULT_OK, and the picked apps come back as AppParcel items
        // under "extra_result_selection".
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ArrayList<AppParcel> picked = shadowOf(activity).getResultIntent().getParcelableArrayListExtra("extra_result_selection");
        List<String> packages = new ArrayList<>();
        for (AppParcel app : picked) packages.add(app.packageName);
        return packages;
    }

    @Test
    public void listsFiltersAndReturnsThePickedApp() {
        MultiAppPickerActivity activity = start(new PickerSettings(null));
        // Labels are expected in this order, with this app's own launcher entry after the three
        // added apps.
        assertEquals(Arrays.asList("Calculator", "Calendar", "Maps", activity.getString(R.string.app_name)), labels(activity.adapter.apps));
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        // The select button stays disabled until at least one app is picked.
        assertFalse(activity.selectButton.isEnabled());

        activity.searchView.showSearch();
        // The search is case-insensitive: "MAP" matches "Maps".
        activity.searchView.searchSrcTextView.setText("MAP");
        waitFor(() -> activity.adapter.apps.size() == 1);
        assertEquals("Maps", activity.adapter.apps.get(0).label);

        tap(activity, "Maps");
        assertTrue(activity.selectButton.isEnabled());
        // The button text adds the number of picked apps in brackets, here (1).
        assertEquals(activity.getString(R.string.tv_select_btn_text_enabled) + "(1)", activity.selectButton.getText().toString());

        assertEquals(Arrays.asList("org.maps"), select(activity));
    }

    @Test
    public void searchMatchesInsideLabelsAndClosingItRestoresTheList() {
        MultiAppPickerActivity activity = start(new PickerSettings(null));
        activity.searchView.showSearch();
        activity.searchView.searchSrcTextView.setText("cal");
        // "cal" matches the start of two labels, and "endar" then shows that matches inside a
        // label count too.
        waitFor(() -> labels(activity.adapter.apps).equals(Arrays.asList("Calculator", "Calendar")));
        activity.searchView.searchSrcTextView.setText("endar");
        waitFor(() -> labels(activity.adapter.apps).equals(Arrays.asList("Calendar")));

        // With the search open, back closes the search and restores the full list instead of
        // finishing the activity.
        activity.onBackPressed();
        waitFor(() -> activity.adapter.apps.size() == 4);
        assertFalse(activity.searchView.isSearchOpen);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void multiSelectKeepsEveryTappedAppAndSingleChoiceOnlyTheLast() {
        MultiAppPickerActivity multi = start(new PickerSettings(null));
        tap(multi, "Maps");
        tap(multi, "Calculator");
        tap(multi, "Calendar");
        // Tapping Calendar a second time unpicks it, which leaves the count at two.
        tap(multi, "Calendar");
        assertEquals(multi.getString(R.string.tv_select_btn_text_enabled) + "(2)", multi.selectButton.getText().toString());
        // The result follows list order, Calculator before Maps, not the order of the taps.
        assertEquals(Arrays.asList("org.calc", "org.maps"), select(multi));

        PickerSettings single = new PickerSettings(null);
        // With showHeader set, the picker keeps only one pick, and each tap moves it to the tapped
        // app.
        single.showHeader = true;
        MultiAppPickerActivity one = start(single);
        tap(one, "Maps");
        tap(one, "Calculator");
        // picked while searching, the mark stays on that app once the search is closed
        one.searchView.showSearch();
        one.searchView.searchSrcTextView.setText("MAP");
        waitFor(() -> one.adapter.apps.size() == 1);
        tap(one, "Maps");
        one.onBackPressed();
        waitFor(() -> one.adapter.apps.size() == 4);
        List<String> marked = new ArrayList<>();
        for (View row : rows(one)) {
            // ivSelectedState is visible only on picked rows, so this collects the labels that are
            // marked after the search closes.
            if (row.findViewById(R.id.ivSelectedState).getVisibility() == View.VISIBLE) marked.add(label(row));
        }
        assertEquals(Arrays.asList("Maps"), marked);
        assertEquals(Arrays.asList("org.maps"), select(one));
    }
}
