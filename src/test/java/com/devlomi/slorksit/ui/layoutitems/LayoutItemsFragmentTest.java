/*
 * Robolectric tests for the layout list screen, opened on a stored widget that holds a rectangle
 * r0 and a text t1. Helpers lay out the list, check a row's box, run action-mode menu items, send
 * finger gestures to a row, and count the observers on the selected-modules LiveData. The tests
 * cover row contents, tap handling, drag reordering, nudging the checked rows, duplicating,
 * deleting with a confirmation, and how the adapter's differ handles changed lists. The view
 * model's module list is the reference that rows, selection and offsets are checked against.
 */
package com.devlomi.slorksit.ui.layoutitems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.arch.core.internal.SafeIterableMap;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.model.module.WidgetModule;
import app.modules.ModulesAdapter;

import com.devlomi.slorksit.R;
import com.devlomi.slorksit.data.model.modules.TextModule;
import com.devlomi.slorksit.ui.configure.ConfigureScreen;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LayoutItemsFragmentTest {
    private ConfigureScreen screen;

    /** A rectangle r0 and a text t1 at (260, 50), on the layout list. */
    @Before
    public void openList() {
        // r0 is stored at index 0 and t1 at index 1. The third argument is the x offset, which
        // checkedRowsAreNudged relies on.
        ConfigureScreen.storeWidget(true, "#FF0000FF",
                ConfigureScreen.rect("r0", 0, 100f, "#FFFF0000"), ConfigureScreen.text("t1", 1, 260f));
        screen = ConfigureScreen.start();
        // The layout button must navigate to editLayoutFragment, the screen every test here works
        // on.
        screen.click(R.id.layout);
        assertEquals(R.id.editLayoutFragment, screen.destination());
    }

    /** The list as the next frames lay it out (no layout is forced here). */
    private RecyclerView list() {
        // Runs 100 ms of main-looper time so pending frames lay out the RecyclerView before its
        // views are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return screen.view(R.id.recycler_view);
    }

    private View row(int position) {
        // Works only for positions that already have a bound view holder after the wait in list().
        return list().findViewHolderForAdapterPosition(position).itemView;
    }

    /** Checks a row the way a finger does (only pressed checkboxes count). */
    private void check(int position) {
        CheckBox box = row(position).findViewById(R.id.checkbox);
        box.setPressed(true);
        box.performClick();
        // Releases the press again, so the next check starts from an unpressed box.
        box.setPressed(false);
        ConfigureScreen.idle();
    }

    private String type(int position) {
        return ((TextView) row(position).findViewById(R.id.tv_layout_type)).getText().toString();
    }

    private List<String> ids() {
        List<String> ids = new ArrayList<>();
        for (WidgetModule m : screen.viewModel.getModules()) {
            ids.add(m.getModuleId());
        }
        return ids;
    }

    private void actionItem(int id) {
        // Goes through the activity's open action mode, so a row must be checked first to start
        // one.
        MenuItem item = screen.activity.actionMode.getMenu().findItem(id);
        screen.activity.onActionItemClicked(screen.activity.actionMode, item);
        ConfigureScreen.idle();
    }

    /** A finger on the row: down at y 10, a move to y and up there (y 10 is a tap). */
    private void touch(View row, float y) {
        long now = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 10f, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 10f, y, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, 10f, y, 0));
        ConfigureScreen.idle();
    }

    /** The observers the selected-modules LiveData holds. */
    private int selectionObservers() throws Exception {
        // Reads the private mObservers map of androidx LiveData by reflection. That works only
        // while the library keeps the field under this name.
        Field observers = LiveData.class.getDeclaredField("mObservers");
        observers.setAccessible(true);
        return ((SafeIterableMap<?, ?>) observers.get(screen.viewModel.getSelectedModules())).size();
    }

    @Test
    public void showsTheModulesAndOneTapOpensTheModuleSettingsOnce() {
        // One child per stored module.
        assertEquals(2, list().getChildCount());
        assertEquals("Rect", type(0));
        assertEquals("Text", type(1));

        // The row reports a tap once: counted here without navigating away.
        LayoutItemsFragment fragment = (LayoutItemsFragment) screen.current();
        final List<WidgetModule> tapped = new ArrayList<>();
        fragment.adapter.listener = new ModulesAdapter.ItemActionListener() {
            @Override public void onItemMove(int from, int to) { }
            @Override public void onItemChecked(boolean checked, int position, WidgetModule module) { }
            @Override public void onItemClick(View view, int position, WidgetModule module) { tapped.add(module); }
        };
        // With y left at 10 the gesture does not move, so it counts as exactly one tap on row 1,
        // the text module.
        touch(row(1), 10f);
        assertEquals(1, tapped.size());
        assertEquals("t1", tapped.get(0).getModuleId());
        // A finger that scrolls away from the row reports no click.
        touch(row(1), 1000f);
        assertEquals(1, tapped.size());

        // Restores the fragment as listener, so the same tap now navigates to the module settings.
        fragment.adapter.listener = fragment;
        touch(row(1), 10f);
        assertEquals(R.id.moduleSettingsFragment, screen.destination());
        // Popping the back stack must return to the layout list.
        screen.nav().popBackStack();
        assertEquals(R.id.editLayoutFragment, screen.destination());
    }

    @Test
    public void dragReorders() {
        LayoutItemsFragment fragment = (LayoutItemsFragment) screen.current();
        // Calls the drag callback directly, moving row 0 to position 1.
        fragment.adapter.onItemMove(0, 1);

        assertEquals(List.of("t1", "r0"), ids());
        // Besides the list order, the moved module's index field is updated to its new position,
        // 1.
        assertEquals(1, screen.viewModel.getModules().get(1).getIndex());
        // The differ's current list must show the same order as the view model.
        assertEquals("r0", fragment.adapter.differ.getCurrentList().get(1).getModuleId());
    }

    @Test
    public void checkedRowsAreNudged() throws Exception {
        check(0);
        assertNotNull(screen.activity.actionMode);
        // The first check starts the action mode and puts exactly one module in the selection.
        assertEquals(1, screen.viewModel.getSelectedModules().getValue().size());
        // Rows bound again keep their check and one selection observer each.
        int observers = selectionObservers();
        ((LayoutItemsFragment) screen.current()).adapter.submitList(screen.viewModel.getModules());
        // Resubmitting the same modules rebinds the rows. The box must stay checked, and the
        // observer count must not grow, so binding does not add another observer.
        assertTrue(((CheckBox) row(0).findViewById(R.id.checkbox)).isChecked());
        assertEquals(observers, selectionObservers());

        ((CheckBox) screen.view(R.id.chb_fast_move)).setChecked(true);
        // With fast move on, one x-plus press moves r0 from the stored 100 to 140, a step of 40.
        screen.click(R.id.btn_x_offset_plus);
        ((CheckBox) screen.view(R.id.chb_fast_move)).setChecked(false);
        // Fast move is off again for this press, which leaves r0's y offset at 40.
        screen.click(R.id.btn_y_offset_minus);

        WidgetModule first = screen.viewModel.getModules().get(0);
        WidgetModule second = screen.viewModel.getModules().get(1);
        assertEquals(140f, first.getXOffset(), 0f);
        assertEquals(40f, first.getYOffset(), 0f);
        // Rows not checked stay put.
        assertEquals(260f, second.getXOffset(), 0f);
        assertEquals(50f, second.getYOffset(), 0f);
    }

    @Test
    public void duplicateAddsACopyRowAndEndsTheSelection() {
        check(1);
        // Duplicates the checked text module t1.
        actionItem(R.id.menu_item_duplicate);

        assertEquals(3, screen.viewModel.getModules().size());
        WidgetModule copy = screen.viewModel.getModules().get(2);
        // The copy gets a new id but keeps t1's x offset of 260, and it is appended as the third
        // module.
        assertNotEquals("t1", copy.getModuleId());
        assertEquals(260f, copy.getXOffset(), 0f);
        // The action mode is closed once the duplicate is made.
        assertNull(screen.activity.actionMode);
        assertEquals(3, list().getChildCount());
        // The new row is bound as well, not only counted.
        assertNotNull(list().findViewHolderForAdapterPosition(2));
    }

    @Test
    public void differDropsRemovedRowsAndSeesChangedModules() throws Exception {
        // A shorter list that the differ compares with the shown one loses the removed row.
        LayoutItemsFragment fragment = (LayoutItemsFragment) screen.current();
        // Lays the list out first, so the differ compares against rows that are already shown.
        list();
        // subList(1, 2) is copied into a new list that holds only t1, which drops r0.
        fragment.adapter.differ.submitList(new ArrayList<>(screen.viewModel.getModules().subList(1, 2)));
        // The differ delivers its result asynchronously, so the test waits until the adapter
        // reports one item.
        ConfigureScreen.idleUntil(() -> fragment.adapter.getItemCount() == 1);
        assertEquals(1, list().getChildCount());
        assertEquals("Text", type(0));

        // A module that keeps its id but changes its text is shown again.
        TextModule changed = ConfigureScreen.text("t1", 1, 260f);
        // Same id t1, different text. The row must still be rebound, so the differ must compare
        // contents, not only ids.
        changed.setTextToDraw("changed");
        fragment.adapter.differ.submitList(List.of(changed));
        // Waits until the differ holds this exact instance before reading the row's description.
        ConfigureScreen.idleUntil(() -> fragment.adapter.differ.getCurrentList().get(0) == changed);
        assertEquals("changed", ((TextView) row(0).findViewById(R.id.tv_layout_item_desc)).getText().toString());
    }

    @Test
    public void deleteRemovesTheCheckedRowsAfterYes() {
        check(0);
        actionItem(R.id.menu_item_delete);
        // Nothing is removed before the confirmation dialog is answered.
        assertEquals(2, ids().size());

        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ConfigureScreen.idle();

        // The row left shows the text module, not the deleted rectangle.
        assertEquals(List.of("t1"), ids());
        assertEquals(1, list().getChildCount());
        assertEquals("Text", type(0));

        // The second delete removes the last module and leaves the list empty.
        check(0);
        actionItem(R.id.menu_item_delete);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ConfigureScreen.idle();
        assertEquals(0, list().getChildCount());
        // With no rows left, the add-module button is visible.
        assertEquals(View.VISIBLE, screen.view(R.id.btn_add_module).getVisibility());
    }

    @Test
    public void addButtonAndMenuItemOpenTheNewModuleList() {
        screen.click(R.id.btn_add_module);
        assertEquals(R.id.newModule, screen.destination());

        // Returns to the layout list so the menu item can be tried from the same starting point.
        screen.nav().popBackStack();
        ConfigureScreen.idle();
        shadowOf(screen.activity).clickMenuItem(R.id.menu_item_new_module);
        ConfigureScreen.idle();
        assertEquals(R.id.newModule, screen.destination());
    }
}
