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
public class DateTextKtTest {

    private static String format(String text, int localeType) {
        return DateTextKt.formatText(new TextModule("Text", "t", 1, 0f, 0f, 0f, 0, "Roboto-Regular.ttf", 20f, "#FF000000",
                Paint.Align.LEFT, localeType, 0, text, "", 0), 0);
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
    }
}
