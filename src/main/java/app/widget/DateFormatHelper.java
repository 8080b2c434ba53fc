/*
 * Works out a locale and Islamic-calendar settings from a DateBuilderItem and formats the current
 * time with the item's text pattern. The constructor sets every field once from the builder item.
 * formatNow builds a new ICU SimpleDateFormat from the builder's pattern and the resolved locale
 * on each call.
 */
package app.widget;

import app.model.date.DateBuilderItem;

import android.icu.text.SimpleDateFormat;
import android.icu.util.Calendar;
import android.icu.util.ULocale;

import java.util.Date;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class DateFormatHelper {
    public final DateBuilderItem builderItem;
    public final Locale locale;
    public final int hijriOffset;
    public final boolean isIslamic;
    /**
     * This equals hijriOffset only when dateType is 1 (Islamic); for any other type it is 0.
     */
    public final int islamicOffset;
    public final int localeType;

    public final SimpleDateFormat getStringFormatter() {
        // The Java Locale is turned back into a ULocale, so the "@calendar=islamic" keyword chosen
        // in the constructor reaches ICU and selects its calendar.
        return new SimpleDateFormat(this.builderItem.getTextPattern(), ULocale.forLocale(this.locale));
    }

    public final String formatNow() {
        Calendar calendar = Calendar.getInstance();
        Intrinsics.checkNotNullExpressionValue(calendar, "Calendar.getInstance()");
        Date now = calendar.getTime();
        String formatted = this.getStringFormatter().format(now);
        Intrinsics.checkNotNullExpressionValue(formatted, "getStringFormatter().format(now)");
        return formatted;
    }

    public DateFormatHelper(DateBuilderItem dateBuilderItem) {
        Intrinsics.checkNotNullParameter(dateBuilderItem, "dateBuilderItem");
        this.builderItem = dateBuilderItem;
        this.hijriOffset = this.builderItem.hijriOffset;
        boolean islamic;
        if (this.builderItem.dateType == 1) {
            islamic = true;
        } else {
            islamic = false;
        }

        this.isIslamic = islamic;
        this.islamicOffset = this.isIslamic ? this.hijriOffset : 0;
        this.localeType = this.builderItem.localeType;
        // Islamic dates use an ICU locale with the islamic calendar; otherwise 0 = US, 1 = Arabic, else the default
        Locale resolvedLocale = !this.isIslamic ? (this.localeType != 0 ? (this.localeType == 1 ? new Locale("ar") : Locale.getDefault()) : Locale.US) : new ULocale(this.localeType == 1 ? "ar@calendar=islamic" : "@calendar=islamic").toLocale();
        this.locale = resolvedLocale;
    }
}
