/*
 * Checks DateText.formatText on text modules built with chosen locale and date types and a Hijri
 * offset. Text between a pair of semicolons is a date pattern formatted for the current time. Text
 * outside the pairs is kept as written. Date type 1 uses the Islamic calendar shifted by the
 * offset in days.
 */
package app.widget;

import static org.junit.Assert.assertEquals;

import android.graphics.Paint;

import com.devlomi.slorksit.data.model.modules.TextModule;

import android.os.SystemClock;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DateTextTest {

    private static String format(String text, int localeType) {
        return format(text, localeType, 0, 0);
    }

    /**
     * Only the text, locale type, date type and offset vary. The rest of the module is fixed and
     * plays no part in formatting.
     */
    private static String format(String text, int localeType, int dateType, int hijriOffset) {
        return DateText.formatText(new TextModule("Text", "t", 1, 0f, 0f, 0f, 0, "Roboto-Regular.ttf", 20f, "#FF000000",
                Paint.Align.LEFT, localeType, dateType, text, "", 0), hijriOffset);
    }

    @Test
    public void patternsBetweenSemicolonsAreFormattedAndTheRestKept() {
        SystemClock.setCurrentTimeMillis(1742040000000L); // 15 March 2025, noon
        assertEquals("Year 2025, Mar!", format("Year ;yyyy;, ;MMM;!", 0));
        // an invalid pattern stays as written, without its semicolons
        assertEquals("a qq b", format("a ;qq; b", 0));
        assertEquals("no date", format("no date", 0));
        // locale type 1 formats in Arabic
        assertEquals(new android.icu.text.SimpleDateFormat("MMMM", new android.icu.util.ULocale("ar")).format(new Date(1742040000000L)), format(";MMMM;", 1));
        // the Hijri offset moves Islamic dates by whole days, and leaves other dates alone
        android.icu.text.SimpleDateFormat islamic = new android.icu.text.SimpleDateFormat("d MMMM y", new android.icu.util.ULocale("@calendar=islamic"));
        // An offset of 2 is expected to equal formatting 2 times 86400000 ms later, which is two
        // whole days.
        assertEquals(islamic.format(new Date(1742040000000L + 2 * 86400000L)), format(";d MMMM y;", 0, 1, 2));
        // Date type 0 keeps the Gregorian date even with an offset of 2.
        assertEquals("15 March 2025", format(";d MMMM y;", 0, 0, 2));
    }
}
