/*
 * Expands a text module's string, where date patterns sit between semicolons, by replacing each
 * pattern with the current date in the module's locale and calendar. First the text is scanned for
 * ;…; spans. Then it is split on each ';', and a piece is marked as a pattern when it equals one
 * of those spans and parses as a pattern. The pieces are then joined again without the semicolons.
 */
package app.widget;

import app.model.date.TextItem;
import app.model.module.TextModuleApi;

import android.icu.util.Calendar;
import android.icu.util.ULocale;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;

public final class DateText {
    public static final String formatText(TextModuleApi module, int hijriOffset) {
        Intrinsics.checkNotNullParameter(module, "module");
        String text = module.getText();
        Intrinsics.checkNotNullParameter(text, "text");
        // The match is reluctant, so "a;x;b;y;" yields x and y rather than one span from the first
        // ';' to the last.
        Matcher matcher = Pattern.compile("\\;(.*?)\\;").matcher(text);
        List<String> matches = new ArrayList<>();

        while (matcher.find()) {
            matches.add(matcher.group(1));
        }

        // Split on every ';', keeping empty leading and trailing parts
        List<String> items = Arrays.asList(text.split(";", -1));
        List<TextItem> formattedText = new ArrayList<>();
        Iterator<String> iterator = items.iterator();

        while (iterator.hasNext()) {
            String item = iterator.next();
            TextItem textItem;
            // The check compares values, so "yyyy;yyyy;" treats both "yyyy" pieces as patterns
            // even though only the second was between semicolons.
            if (matches.contains(item)) {
                boolean isDatePattern;
                try {
                    // The java.text constructor serves only as a validity check: it throws for an
                    // invalid pattern, and that piece then stays literal text.
                    new SimpleDateFormat(item, Locale.US);
                    isDatePattern = true;
                } catch (Exception e) {
                    isDatePattern = false;
                }

                textItem = new TextItem(item, isDatePattern);
            } else {
                textItem = new TextItem(item, false);
            }

            formattedText.add(textItem);
        }

        int localeType = module.getLocaleType();
        int dateType = module.getDateType();
        // Islamic dates use an ICU locale with the islamic calendar; otherwise 0 = US, 1 = Arabic, else the default
        Locale formatLocale = dateType != 1 ? (localeType != 0 ? (localeType == 1 ? new Locale("ar") : Locale.getDefault()) : Locale.US) : new ULocale(localeType == 1 ? "ar@calendar=islamic" : "@calendar=islamic").toLocale();
        List<String> parts = new ArrayList<>();
        Iterator<TextItem> textIterator = formattedText.iterator();

        while (textIterator.hasNext()) {
            TextItem it = textIterator.next();
            if (it.isDatePattern) {
                try {
                    Calendar calendar = Calendar.getInstance();
                    // Islamic dates are moved by the widget's Hijri offset, in days.
                    calendar.add(Calendar.DAY_OF_MONTH, dateType == 1 ? hijriOffset : 0);
                    Date now = calendar.getTime();
                    parts.add(new android.icu.text.SimpleDateFormat(it.text, ULocale.forLocale(formatLocale)).format(now));
                    continue;
                } catch (Exception e) {
                }
            }

            // A piece that is not a pattern, or whose ICU formatting threw, is added as its
            // literal text.
            parts.add(it.text);
        }

        // Pieces are joined with no separator, so the semicolons around the patterns drop out of
        // the result.
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
