/*
 * Builds the fixtures the configure tests share and wraps one running ConfigureActivity. Static
 * helpers save modules and a widget record for id 9 to app storage, build the launch intent, and
 * start the activity through Robolectric's full setup, then idle the main looper so posted work
 * has run. Instance methods reach into the activity's navigation host to find the current
 * destination and fragment, and to look up and click views in that fragment. Storage must be
 * written before start() or open(), because the tests rely on what the activity finds there when
 * it starts.
 */
package com.devlomi.slorksit.ui.configure;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import app.model.module.WidgetModule;
import app.ui.widgetconfig.handlers.ConfigureViewModel;
import app.widget.ModuleStore;
import app.widget.WidgetStorage;

import com.devlomi.slorksit.R;
import com.devlomi.slorksit.data.model.WidgetItem;
import com.devlomi.slorksit.data.model.modules.RectModule;
import com.devlomi.slorksit.data.model.modules.TextModule;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Test host: stores a 400x200 "4x2" widget (id 9) with rectangles, then runs the real
 * ConfigureActivity on it.
 */
public final class ConfigureScreen {
    public static final int ID = 9;

    public final ActivityController<ConfigureActivity> controller;
    public final ConfigureActivity activity;
    public final ConfigureViewModel viewModel;

    /**
     * The activity and its view model are taken once, at construction, so the controller must
     * already be set up.
     */
    private ConfigureScreen(ActivityController<ConfigureActivity> controller) {
        this.controller = controller;
        this.activity = controller.get();
        this.viewModel = activity.getViewModel();
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** An 80x60 rectangle of the given colour centred on (x, 50), stored under its own id. */
    public static RectModule rect(String id, int index, float x, String color) {
        RectModule module = new RectModule("", id, 3, x, 50f, 0f, index, 80f, 60f, 0f, color);
        // Saving happens here rather than in storeWidget, so modules must be created before the
        // widget that lists them is stored.
        new ModuleStore(app(), id, null).saveModule(module);
        return module;
    }

    /** A white "HH:mm" text module at (x, 50), stored under its own id. */
    public static TextModule text(String id, int index, float x) {
        TextModule module = new TextModule("", id, 1, x, 50f, 0f, index, "Roboto-Regular.ttf", 20f, "#FFFFFFFF",
                Paint.Align.LEFT, 0, 0, ";HH:mm;", "", 0);
        // Saved under its own id, the same way as rect.
        new ModuleStore(app(), id, null).saveModule(module);
        return module;
    }

    /**
     * The record keeps only module ids, in argument order; with no modules the list is empty.
     */
    public static void storeWidget(boolean configured, String background, WidgetModule... modules) {
        ArrayList<String> ids = new ArrayList<>();
        for (WidgetModule m : modules) {
            ids.add(m.getModuleId());
        }
        new WidgetStorage(app(), ID).writeWidget(new WidgetItem("Test", ID, "w9", 200, 400, 0, 100, 1f,
                "4x2", background, "DO_NOTHING", configured, ids));
    }

    public static Intent intent(boolean withSize) {
        // The widget id extra is always set. withSize adds width 400 and height 200 to match the
        // stored widget, and leaving them out is the case the activity rejects.
        Intent intent = new Intent(app(), ConfigureActivity.class).putExtra("app-widget-id", ID);
        if (withSize) {
            intent.putExtra("widget-width", 400).putExtra("widget-height", 200);
        }
        return intent;
    }

    /** Stores a configured widget with two rectangles (red at index 0, green at 1) and opens it. */
    public static ConfigureScreen open() {
        storeWidget(true, "#FF0000FF", rect("r0", 0, 100f, "#FFFF0000"), rect("r1", 1, 260f, "#FF00FF00"));
        return start();
    }

    public static ConfigureScreen start() {
        // setup takes the activity through create, start, resume and visible; idle then runs
        // whatever those steps posted to the main looper.
        ConfigureScreen screen = new ConfigureScreen(Robolectric.buildActivity(ConfigureActivity.class, intent(true)).setup());
        idle();
        return screen;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (for work finished on other threads). */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Runs at most 500 rounds of 10 ms, about 5 seconds, and then returns without failing, so
        // callers must assert afterwards. The condition is checked before each sleep, so a
        // condition that already holds returns at once with no idle.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
    }

    public NavController nav() {
        return Navigation.findNavController(activity, R.id.nav_host_fragment);
    }

    public int destination() {
        return nav().getCurrentDestination().getId();
    }

    public Fragment current() {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // The host's primary navigation fragment is the fragment of the current destination.
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T view(int id) {
        // The cast trusts the caller's type, so a wrong one fails with ClassCastException where
        // the result is used; requireView throws if the fragment has no view.
        return (T) current().requireView().findViewById(id);
    }

    public void click(int id) {
        // Idles after clicking, so navigation and posted work finish before the test checks
        // anything.
        view(id).performClick();
        idle();
    }

    /** Lays the list out so its rows exist. */
    public static RecyclerView laidOut(RecyclerView list) {
        // An exact 1080 by 4000 pixel measure and layout make the list bind rows for as many items
        // as fit in that space.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }
}
