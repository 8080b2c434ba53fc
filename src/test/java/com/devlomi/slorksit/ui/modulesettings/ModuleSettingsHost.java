package com.devlomi.slorksit.ui.modulesettings;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.recyclerview.widget.RecyclerView;

import app.alarm.WidgetEditAction;
import app.model.module.WidgetModule;
import app.ui.widgetconfig.handlers.ConfigureViewModel;

import com.devlomi.slorksit.R;
import com.devlomi.slorksit.ui.configure.ConfigureActivity;
import com.devlomi.slorksit.ui.configure.ConfigureScreen;

import java.util.ArrayList;

/**
 * Test host: the real ConfigureActivity on a stored 400x200 widget (ConfigureScreen), a module
 * added the way the new-module screen adds one, and the module settings screen opened on it.
 */
public final class ModuleSettingsHost {
    public static final int TEXT = 1;
    public static final int RICH_TEXT = 2;
    public static final int RECT = 3;
    public static final int SERIES = 4;

    public final ConfigureScreen screen;
    public final ConfigureActivity activity;
    public final ConfigureViewModel viewModel;
    public final WidgetModule module;

    private ModuleSettingsHost(ConfigureScreen screen, WidgetModule module) {
        this.screen = screen;
        this.activity = screen.activity;
        this.viewModel = screen.viewModel;
        this.module = module;
    }

    public static ModuleSettingsHost open(int moduleType) {
        ConfigureScreen.storeWidget(true, "#FF000000");
        ConfigureScreen screen = ConfigureScreen.start();
        screen.viewModel.viewStateOccurred(new WidgetEditAction.AddModule(moduleType));
        ArrayList<WidgetModule> modules = screen.viewModel.getModules();
        ModuleSettingsHost host = new ModuleSettingsHost(screen, modules.get(modules.size() - 1));
        host.nav().navigate(R.id.moduleSettingsFragment);
        idle();
        return host;
    }

    public static void idle() {
        ConfigureScreen.idle();
    }

    public NavController nav() {
        return screen.nav();
    }

    /** The fragment the navigation host shows now. */
    public Fragment current() {
        return screen.current();
    }

    public <T extends View> T view(int id) {
        return screen.view(id);
    }

    public void click(int id) {
        screen.click(id);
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

    /** Finds a fragment the activity (the recreated one, after a recreate) shows outside navigation. */
    @SuppressWarnings("unchecked")
    public <T extends Fragment> T shown(Class<T> type) {
        for (Fragment f : screen.controller.get().getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        return null;
    }
}
