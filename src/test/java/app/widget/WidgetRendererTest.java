/*
 * Checks WidgetRenderer.drawModule on a canvas that records each drawn string. For series modules
 * it checks which items are drawn, in what order for a given order value, and which one is drawn
 * in the selected colour. For text modules it checks that the font file named by the module
 * changes the rendered pixels. The clock is fixed before each test so the current month, weekday
 * and day are known.
 */
package app.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.devlomi.slorksit.data.model.modules.SeriesModule;
import com.devlomi.slorksit.data.model.modules.TextModule;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetRendererTest {

    /** Records each drawn text and whether it was drawn in the series' selected colour. */
    private static class RecordingCanvas extends Canvas {
        /**
         * Both lists grow together, so texts.get(i) and selected.get(i) describe the same drawn
         * string.
         */
        final List<String> texts = new ArrayList<>();
        final List<Boolean> selected = new ArrayList<>();

        RecordingCanvas() {
            // A real bitmap backs the canvas so the super call can still draw.
            super(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            texts.add(text);
            // Magenta is the second colour given to the series in drawSeries, the one for the
            // current item.
            selected.add(paint.getColor() == Color.MAGENTA);
            super.drawText(text, x, y, paint);
        }
    }

    private RecordingCanvas drawSeries(String pattern, int order) {
        return drawSeries(pattern, order, 0);
    }

    private RecordingCanvas drawSeries(String pattern, int order, int dateType) {
        // Only the pattern, order value and date type vary. Yellow is the normal text colour and
        // magenta the selected one.
        SeriesModule series = new SeriesModule("Series", "s", 4, 10f, 20f, 0f, 0, pattern, order, "", "Roboto-Regular.ttf", 12f,
                "#FFFFFF00", 12f, "#FFFF00FF", "Roboto-Regular.ttf", 0, 2f, Paint.Align.LEFT, 0, dateType, 0);
        RecordingCanvas canvas = new RecordingCanvas();
        new WidgetRenderer(RuntimeEnvironment.getApplication()).drawModule(0, series, canvas);
        return canvas;
    }

    @Before
    public void fixTheClock() {
        // Saturday 15 March 2025, noon
        SystemClock.setCurrentTimeMillis(1742040000000L);
    }

    @Test
    public void seriesShowEveryMonthWeekdayAndDayOfMonth() {
        RecordingCanvas months = drawSeries("MMM", 2);
        // With order 2, months run from January to December regardless of the current month.
        assertEquals(Arrays.asList("Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"), months.texts);

        RecordingCanvas weekdays = drawSeries("EEE", 1);
        // With order 1, weekdays start on Sunday.
        assertEquals(Arrays.asList("Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"), weekdays.texts);

        RecordingCanvas days = drawSeries("dd", 2);
        // The day series covers the days of the current month. Here that month has 31 days, from
        // "01" to "31".
        assertEquals(31, days.texts.size());
        assertEquals("01", days.texts.get(0));
        assertEquals("31", days.texts.get(30));
    }

    @Test
    public void seriesPlaceAndMarkTheCurrentItem() {
        RecordingCanvas first = drawSeries("MMM", 6);
        // Order 6 starts the series at the current item and marks only that first item.
        assertEquals("Mar", first.texts.get(0));
        assertEquals(Arrays.asList(true, false, false, false, false, false, false, false, false, false, false, false), first.selected);

        RecordingCanvas last = drawSeries("EEE", 8);
        // Order 8 puts the current item, Saturday here, in the last place and marks it.
        assertEquals("Sat", last.texts.get(6));
        assertTrue(last.selected.get(6));

        RecordingCanvas days = drawSeries("dd", 5);
        assertEquals("15", days.texts.get(0));
        assertTrue(days.selected.get(0));

        RecordingCanvas centred = drawSeries("EEE", 3);
        // Order 3 rotates the list so the current weekday sits at index 3, with three days on each
        // side.
        assertEquals(Arrays.asList("Wed", "Thu", "Fri", "Sat", "Sun", "Mon", "Tue"), centred.texts);
        assertTrue(centred.selected.get(3));

        // The clock only moves forward, so the earlier date comes first.
        SystemClock.setCurrentTimeMillis(1764583200000L); // 1 December 2025, 10:00 = 11 Jumada II 1447
        RecordingCanvas islamic = drawSeries("MMM", 2, 1);
        // Date type 1 names Islamic months, and the current one sits at its place in the year,
        // index 5.
        assertEquals("Jum. II", islamic.texts.get(5));
        assertEquals(Arrays.asList(false, false, false, false, false, true, false, false, false, false, false, false), islamic.selected);

        SystemClock.setCurrentTimeMillis(1767182400000L); // 31 December 2025, noon
        RecordingCanvas december = drawSeries("MMM", 2);
        // On the last day of the year the twelfth month is still the marked one.
        assertEquals(11, december.selected.indexOf(true));
    }

    @Test
    public void eachFontDrawsItsOwnGlyphs() {
        Bitmap roboto = drawText("Roboto-Regular.ttf");
        Bitmap dejaVu = drawText("DejaVuSans.ttf");
        // Different font files must give different pixels, so the module's font name reaches the
        // typeface used to draw.
        assertFalse(roboto.sameAs(dejaVu));
    }

    private static Bitmap drawText(String font) {
        Bitmap bitmap = Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888);
        TextModule text = new TextModule("Text", "t", 1, 150f, 50f, 0f, 0, font, 30f, "#FF000000",
                Paint.Align.LEFT, 0, 0, "Sample", "Sample", 0);
        new WidgetRenderer(RuntimeEnvironment.getApplication()).drawModule(0, text, new Canvas(bitmap));
        return bitmap;
    }
}
