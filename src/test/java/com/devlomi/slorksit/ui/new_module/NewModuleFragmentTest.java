/*
 * Drives the configure screen through the new-module list once per row and checks what each tap
 * does. Each tap should add one module of the matching class and type, centred on the widget and
 * listed in the widget item. It should also select that module in the view model and open the
 * module settings screen. Each pass starts again from the edit layout screen, because the previous
 * tap left navigation on module settings.
 */
package com.devlomi.slorksit.ui.new_module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.module.WidgetModule;

import com.devlomi.slorksit.R;
import com.devlomi.slorksit.data.model.modules.RectModule;
import com.devlomi.slorksit.data.model.modules.RichTextModule;
import com.devlomi.slorksit.data.model.modules.SeriesModule;
import com.devlomi.slorksit.data.model.modules.TextModule;
import com.devlomi.slorksit.ui.configure.ConfigureScreen;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewModuleFragmentTest {

    @Test
    public void eachRowAddsItsModuleCentredAndOpensItsSettings() {
        ConfigureScreen screen = ConfigureScreen.open();
        // The two arrays are parallel and indexed by row position: the row at position r must have
        // the title titles[r] and add an instance of kinds[r].
        Class<?>[] kinds = {TextModule.class, RichTextModule.class, RectModule.class, SeriesModule.class};
        String[] titles = {"Text", "Rich text", "Rectangle", "Series"};

        for (int row = 0; row < kinds.length; row++) {
            // Navigating back here each pass matters: the tap at the end of the previous pass left
            // the screen on module settings, where the add button does not exist.
            screen.nav().navigate(R.id.editLayoutFragment);
            ConfigureScreen.idle();
            screen.click(R.id.btn_add_module);
            assertEquals(R.id.newModule, screen.destination());

            // findViewHolderForAdapterPosition only returns holders bound during a layout pass, so
            // the list has to be laid out before its rows are read.
            RecyclerView list = ConfigureScreen.laidOut(screen.view(R.id.rv_new_module));
            assertEquals(4, list.getAdapter().getItemCount());
            View item = list.findViewHolderForAdapterPosition(row).itemView;
            assertEquals(titles[row], ((TextView) item.findViewById(R.id.tv_new_module_title)).getText().toString());
            item.performClick();
            ConfigureScreen.idle();

            ArrayList<WidgetModule> modules = screen.viewModel.getModules();
            WidgetModule added = modules.get(modules.size() - 1);
            // The opened screen already holds two modules, so the count is 3 after the first tap
            // (row 0) and grows by one with each later row.
            assertEquals(3 + row, modules.size());
            assertTrue(kinds[row].isInstance(added));
            // Module types follow row order from 1: Text 1, Rich text 2, Rectangle 3, Series 4.
            assertEquals(row + 1, added.getModuleType());
            // Centred on the 400x200 widget, listed in the widget and selected for editing.
            assertEquals(200f, added.getXOffset(), 0f);
            assertEquals(100f, added.getYOffset(), 0f);
            assertTrue(screen.viewModel.getWidgetItem().getModules().contains(added.getModuleId()));
            assertEquals(R.id.moduleSettingsFragment, screen.destination());
            // assertSame checks identity: the selected-module event must carry the very instance
            // held in the module list, not an equal copy.
            assertSame(added, ((app.modulesettings.listeners.ModuleSettingsState.Selected)
                    screen.viewModel.getModuleSettingsEvents().getValue()).module);
        }
    }
}
