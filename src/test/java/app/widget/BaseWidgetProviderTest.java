/*
 * Drives the FourByTwo provider against Robolectric's shadow AppWidgetManager, with widget id 7
 * bound at 320 by 160. Each test stores a WidgetItem and its modules through WidgetStorage and
 * ModuleStore, calls a provider callback and checks the result. The callbacks cover update,
 * resize, delete and enable or disable, and the results checked are the bitmap in img_id, the
 * activity a tap starts, the stored item, the files and preferences, and the tick alarm. The
 * widget id and background colour are shared so pixels and stored values can be compared directly.
 */
package app.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;

import com.devlomi.slorksit.R;
import com.devlomi.slorksit.data.model.WidgetItem;
import com.devlomi.slorksit.data.model.modules.RectModule;
import com.devlomi.slorksit.data.model.modules.RichTextModule;
import com.devlomi.slorksit.data.model.modules.SeriesModule;
import com.devlomi.slorksit.data.model.modules.TextModule;
import com.devlomi.slorksit.ui.configure.ConfigureActivity;
import com.devlomi.slorksit.widgets.widgets_providers.FourByTwo;
import com.devlomi.slorksit.widgets.widgets_providers.TwoByTwo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BaseWidgetProviderTest {
    private static final int ID = 7;
    private static final String BACKGROUND = "#FF102030";

    private Application context;
    private AppWidgetManager manager;
    private FourByTwo provider;

    @Before
    public void placeWidget() {
        // The fixed clock makes the yyyy pattern in the first test render a known year.
        SystemClock.setCurrentTimeMillis(1742040000000L); // 15 March 2025, noon
        context = RuntimeEnvironment.getApplication();
        manager = AppWidgetManager.getInstance(context);
        // Binding succeeds only once the shadow manager allows it. Otherwise
        // bindAppWidgetIdIfAllowed would leave id 7 unplaced.
        shadowOf(manager).setAllowedToBindAppWidgets(true);
        manager.bindAppWidgetIdIfAllowed(ID, new ComponentName(context, FourByTwo.class), size(320, 160));
        provider = new FourByTwo();
    }

    /**
     * The tests expect the bitmap's width to follow the minimum width option and its height the
     * maximum height option, for example 320 by 160 here and 200 by 100 after a resize.
     */
    private static Bundle size(int width, int height) {
        Bundle options = new Bundle();
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, width);
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, height);
        return options;
    }

    /**
     * Replaces the stored item for id 7. The module ids must match modules saved through
     * ModuleStore for anything to be drawn.
     */
    private void storeWidget(String onTapAction, boolean configured, String... moduleIds) {
        new WidgetStorage(context, ID).writeWidget(new WidgetItem("Clock", ID, "w7", 160, 320, 0, 100, 1f, "4x2",
                BACKGROUND, onTapAction, configured, new ArrayList<>(Arrays.asList(moduleIds))));
    }

    private View widgetView() {
        // The shadow keeps the view built from the widget's last RemoteViews, so this reflects the
        // most recent update.
        return shadowOf(manager).getViewFor(ID);
    }

    private Bitmap widgetBitmap() {
        ImageView image = widgetView().findViewById(R.id.img_id);
        return ((BitmapDrawable) image.getDrawable()).getBitmap();
    }

    /**
     * Only exact colour matches are counted, so anti-aliased edge pixels of a shape or glyph are
     * left out.
     */
    private static int count(Bitmap bitmap, int color) {
        int n = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (bitmap.getPixel(x, y) == color) n++;
            }
        }
        return n;
    }

    private static TextModule text(String id, String text, float x, float y) {
        // The module draws in pure red so its pixels can be told apart from every other module's
        // colour in the update test.
        return new TextModule("Text", id, 1, x, y, 0f, 0, "Roboto-Regular.ttf", 30f, "#FFFF0000", Paint.Align.LEFT, 0, 0, text, "", 0);
    }

    @Test
    public void updateDrawsEveryModuleAndTapOpensConfigure() {
        // Each module is saved under its own id. The widget below lists those ids, so the provider
        // must load all four to draw them.
        new ModuleStore(context, "t1", null).saveModule(text("t1", ";yyyy;", 150f, 60f));
        new ModuleStore(context, "r1", null).saveModule(new RichTextModule("Rich", "r1", 2, 10f, 70f, 0f, 1, "Roboto-Regular.ttf", 20f, "#FF0000FF", Paint.Align.LEFT, 0, 0, "Hello rich world", 120, 2, "", 0));
        new ModuleStore(context, "q1", null).saveModule(new RectModule("Rect", "q1", 3, 60f, 30f, 0f, 2, 40f, 40f, 0f, "#FF00FF00"));
        new ModuleStore(context, "s1", null).saveModule(new SeriesModule("Series", "s1", 4, 10f, 150f, 0f, 3, "MMM", 6, "", "Roboto-Regular.ttf", 20f, "#FFFFFF00", 20f, "#FFFF00FF", "Roboto-Regular.ttf", 0, 8f, Paint.Align.LEFT, 0, 0, 0));
        storeWidget("Slorks_Configure", true, "t1", "r1", "q1", "s1");

        provider.onUpdate(context, manager, new int[]{ID});

        Bitmap bitmap = widgetBitmap();
        assertEquals(320, bitmap.getWidth());
        assertEquals(160, bitmap.getHeight());
        // A corner point that no module covers shows the stored background colour.
        assertEquals(Color.parseColor(BACKGROUND), bitmap.getPixel(300, 5));
        // The rectangle is placed at 60,30, so that pixel lies inside its 40 by 40 area and must
        // be solid green.
        assertEquals(Color.GREEN, bitmap.getPixel(60, 30));
        // Rich text draws in blue and the series in yellow and magenta. More than 20 exact pixels
        // of each colour shows each module was drawn, without fixing its layout.
        assertTrue(count(bitmap, Color.BLUE) > 20);
        assertTrue(count(bitmap, Color.YELLOW) > 20);
        assertTrue(count(bitmap, Color.MAGENTA) > 20);

        // the text module shows the year, drawn as a plain paint would draw it
        Bitmap expected = Bitmap.createBitmap(320, 160, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(expected);
        canvas.drawColor(Color.parseColor(BACKGROUND));
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf"));
        paint.setTextSize(30f);
        paint.setColor(Color.RED);
        canvas.drawText("2025", 150f, 60f, paint);
        // Guards the loop below: if neither bitmap had red, the comparison would pass without
        // checking anything.
        assertTrue(count(expected, Color.RED) > 20);
        for (int x = 0; x < 320; x++) {
            for (int y = 0; y < 160; y++) {
                // Red pixels must coincide one for one. This pins the year string, font, size and
                // position without depending on other modules, because none of them uses red.
                assertEquals("pixel " + x + "," + y, expected.getPixel(x, y) == Color.RED, bitmap.getPixel(x, y) == Color.RED);
            }
        }

        widgetView().findViewById(R.id.img_id).performClick();
        Intent started = shadowOf(context).getNextStartedActivity();
        assertEquals(ConfigureActivity.class.getName(), started.getComponent().getClassName());
        // The configure intent carries the widget id and its current size, so the configure screen
        // can size its canvas to match the placed widget.
        assertEquals(ID, started.getIntExtra("app-widget-id", -1));
        assertEquals(320, started.getIntExtra("widget-width", -1));
        assertEquals(160, started.getIntExtra("widget-height", -1));
    }

    @Test
    public void tapFollowsOtherTapActions() {
        // A tap action equal to a package name makes the tap start that package's launcher
        // activity.
        storeWidget(context.getPackageName(), true);
        provider.onUpdate(context, manager, new int[]{ID});
        widgetView().findViewById(R.id.img_id).performClick();
        Intent launched = shadowOf(context).getNextStartedActivity();
        assertEquals(context.getPackageName(), launched.getComponent().getPackageName());
        assertTrue(launched.hasCategory(Intent.CATEGORY_LAUNCHER));

        // getNextStartedActivity consumed the launch above, so the check below sees only what the
        // DO_NOTHING tap starts.
        storeWidget("DO_NOTHING", true);
        provider.onUpdate(context, manager, new int[]{ID});
        widgetView().findViewById(R.id.img_id).performClick();
        Intent empty = shadowOf(context).getNextStartedActivity();
        // Either no activity is started, or the intent has no component, so nothing is opened.
        assertTrue(empty == null || empty.getComponent() == null);
    }

    @Test
    public void unconfiguredWidgetShowsTapToConfigure() {
        storeWidget("Slorks_Configure", false);
        provider.onUpdate(context, manager, new int[]{ID});

        Bitmap bitmap = widgetBitmap();
        assertEquals(Color.parseColor(BACKGROUND), bitmap.getPixel(2, 2));
        // white prompt text on the line 50dp from the top
        int white = 0;
        for (int x = 0; x < 320; x++) {
            // The prompt glyphs sit above their baseline, so this band of rows is where white
            // pixels are searched.
            for (int y = 30; y < 55; y++) {
                if (bitmap.getPixel(x, y) == Color.WHITE) white++;
            }
        }
        assertTrue(white > 20);
        // the icon sits in the centre
        Bitmap icon = ((BitmapDrawable) context.getDrawable(R.drawable.ic_touch_app_big)).getBitmap();
        // The icon's centre pixel must appear at the bitmap's centre, 160 by 80, which holds only
        // if the icon is centred on both axes.
        assertEquals(icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2), bitmap.getPixel(160, 80));
    }

    @Test
    public void newWidgetGetsAnUnconfiguredItemOfItsSize() {
        // No item is stored for id 7, so onUpdate must create one. It is unconfigured, of size
        // 4x2, with the bound width and height.
        provider.onUpdate(context, manager, new int[]{ID});
        WidgetItem item = new WidgetStorage(context, ID).readWidget();
        assertNotNull(item);
        assertFalse(item.isConfigured());
        assertEquals("4x2", item.getWidgetSize());
        assertEquals(320, item.getWidgetWidth());
        assertEquals(160, item.getWidgetHeight());
        assertEquals(320, widgetBitmap().getWidth());
    }

    @Test
    public void resizeRedrawsAndSavesTheNewSize() {
        storeWidget("Slorks_Configure", true);
        Bundle options = size(200, 100);
        // The shadow manager must hold the new options too, because the provider may read them
        // from the manager rather than from the bundle passed in.
        manager.updateAppWidgetOptions(ID, options);
        provider.onAppWidgetOptionsChanged(context, manager, ID, options);

        assertEquals(200, widgetBitmap().getWidth());
        assertEquals(100, widgetBitmap().getHeight());
        WidgetItem item = new WidgetStorage(context, ID).readWidget();
        assertEquals(200, item.getWidgetWidth());
        assertEquals(100, item.getWidgetHeight());
        // Resizing rewrites only the size. The name and the rest of the stored item stay as they
        // were.
        assertEquals("Clock", item.getWidgetName());
    }

    @Test
    public void deleteRemovesFilesAndPreference() {
        new ModuleStore(context, "t1", null).saveModule(text("t1", "Hi", 10f, 10f));
        storeWidget("Slorks_Configure", true, "t1");
        // A second widget's preference entry, 8, is added so the test can show delete removes only
        // the deleted id's key.
        context.getSharedPreferences("widgets", Context.MODE_PRIVATE).edit().putString(String.valueOf(ID), "4x2").putString("8", "2x2").apply();

        provider.onDeleted(context, new int[]{ID});

        // Both the widget file and the file of each module it lists are removed, following the
        // SLK_WID_ and SLK_MODULE_ naming.
        assertFalse(new File(context.getFilesDir(), "SLK_WID_" + ID + ".json").exists());
        assertFalse(new File(context.getFilesDir(), "SLK_MODULE_t1.json").exists());
        assertFalse(context.getSharedPreferences("widgets", Context.MODE_PRIVATE).contains(String.valueOf(ID)));
        assertTrue(context.getSharedPreferences("widgets", Context.MODE_PRIVATE).contains("8"));
    }

    @Test
    public void enablingSchedulesTheTickAndDisablingTheLastSizeCancelsIt() {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        provider.onEnabled(context);
        assertNotNull(alarms.peekNextScheduledAlarm());
        // the last 2x2 goes, and the 4x2 still needs the tick
        new TwoByTwo().onDisabled(context);
        assertNotNull(alarms.peekNextScheduledAlarm());

        AppWidgetProviderInfo elsewhere = new AppWidgetProviderInfo();
        elsewhere.provider = new ComponentName("org.other", "org.other.Provider");
        // Rebinding id 7 to another package's provider leaves this app with no placed widgets, so
        // disabling cancels the tick.
        shadowOf(manager).putWidgetInfo(ID, elsewhere);
        provider.onDisabled(context);
        assertNull(alarms.peekNextScheduledAlarm());
    }
}
