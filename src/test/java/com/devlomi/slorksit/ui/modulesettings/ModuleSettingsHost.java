package com.devlomi.slorksit.ui.modulesettings;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;
import org.robolectric.RuntimeEnvironment;

import app.alarm.WidgetEditAction;
import app.model.module.WidgetModule;
import app.ui.widgetconfig.handlers.ConfigureViewModel;
import app.widget.WidgetStorage;

import com.devlomi.slorksit.R;
import com.devlomi.slorksit.data.model.WidgetItem;
import com.devlomi.slorksit.ui.configure.ConfigureActivity;

import java.util.ArrayList;

import org.robolectric.Robolectric;

/**
 * Test host: the real ConfigureActivity on a stored 400x200 widget, a module added the way the
 * new-module screen adds one, and the module settings screen opened on it.
 */
public final class ModuleSettingsHost {
    public static final int TEXT = 1;
    public static final int RICH_TEXT = 2;
    public static final int RECT = 3;
    public static final int SERIES = 4;

    public final ConfigureActivity activity;
    public final ConfigureViewModel viewModel;
    public final WidgetModule module;

    private ModuleSettingsHost(ConfigureActivity activity, WidgetModule module) {
        this.activity = activity;
        this.viewModel = activity.getViewModel();
        this.module = module;
    }

    public static ModuleSettingsHost open(int moduleType) {
        Application app = RuntimeEnvironment.getApplication();
        new WidgetStorage(app, 7).writeWidget(new WidgetItem("Test", 7, "w7", 200, 400, 0, 100, 1f,
                "4x2", "#FF000000", "DO_NOTHING", true, new ArrayList<>()));
        Intent intent = new Intent(app, ConfigureActivity.class)
                .putExtra("app-widget-id", 7).putExtra("widget-width", 400).putExtra("widget-height", 200);
        ConfigureActivity activity = Robolectric.buildActivity(ConfigureActivity.class, intent).setup().get();
        ConfigureViewModel viewModel = activity.getViewModel();
        viewModel.viewStateOccurred(new WidgetEditAction.Alpha(moduleType));
        ArrayList<WidgetModule> modules = viewModel.getModules();
        ModuleSettingsHost host = new ModuleSettingsHost(activity, modules.get(modules.size() - 1));
        host.nav().navigate(R.id.moduleSettingsFragment);
        idle();
        return host;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public NavController nav() {
        return Navigation.findNavController(activity, R.id.nav_host_fragment);
    }

    /** The fragment the navigation host shows now. */
    public Fragment current() {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T view(int id) {
        return (T) current().requireView().findViewById(id);
    }

    public void click(int id) {
        view(id).performClick();
        idle();
    }

    /** The row view at an adapter position, laying the list out first if nothing has yet. */
    public static View row(RecyclerView list, int position) {
        if (list.findViewHolderForAdapterPosition(position) == null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 6000);
        }
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Finds a fragment the activity shows outside navigation (bottom sheets, dialogs). */
    @SuppressWarnings("unchecked")
    public <T extends Fragment> T shown(Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        return null;
    }
}
