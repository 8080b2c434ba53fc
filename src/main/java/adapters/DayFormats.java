/*
 * Builds the ten day and month format choices for a picker, each with a localized label, sample
 * text from a shared DateFormatHelper and the pattern stored with it. The helper's builder item
 * pattern is reassigned before every formatNow call, so moving a setTextPattern call changes which
 * sample an item shows.
 */
package adapters;

import android.content.Context;

import com.devlomi.slorksit.R;

import java.util.List;

import app.main.core.items.days.DayItem;
import app.widget.DateFormatHelper;
import app.model.date.DateBuilderItem;
import kotlin.collections.CollectionsKt;

public final class DayFormats {
    public final Context context;

    public final List<DayItem> dayItems() {
        DateFormatHelper dateFormatHelper = new DateFormatHelper(new DateBuilderItem(0, 0, "dd", 0));
        DayItem dayOfMonthNumber = new DayItem(context.getString(R.string.day_of_month_number), dateFormatHelper.formatNow(), "dd");
        dateFormatHelper.builderItem.setTextPattern("dd EEEE");
        DayItem dayMonthLong = new DayItem(context.getString(R.string.dayMonthLong), dateFormatHelper.formatNow(), "dd EEEE");
        dateFormatHelper.builderItem.setTextPattern("dd EEE");
        DayItem dayMonthShort = new DayItem(context.getString(R.string.day_month_short), dateFormatHelper.formatNow(), "dd EEE");
        dateFormatHelper.builderItem.setTextPattern("MM");
        DayItem monthOfYearNumber = new DayItem(context.getString(R.string.month_of_year_number), dateFormatHelper.formatNow(), "MM");
        dateFormatHelper.builderItem.setTextPattern("MMM");
        DayItem monthOfYearShort = new DayItem(context.getString(R.string.month_of_year_short), dateFormatHelper.formatNow(), "MMM");
        dateFormatHelper.builderItem.setTextPattern("MMMM");
        DayItem monthOfYearLong = new DayItem(context.getString(R.string.month_of_year_long), dateFormatHelper.formatNow(), "MMMM");
        dateFormatHelper.builderItem.setTextPattern("EEE");
        DayItem dayOfWeekShort = new DayItem(context.getString(R.string.day_of_week_short), dateFormatHelper.formatNow(), "EEE");
        dateFormatHelper.builderItem.setTextPattern("EEEE");
        DayItem dayOfWeekLong = new DayItem(context.getString(R.string.day_of_week_long), dateFormatHelper.formatNow(), "EEEE");
        // The leading space is part of the pattern, so it appears in both the sample and the
        // stored pattern; apart from it, this matches the "dd EEE" pattern used for dayMonthShort.
        dateFormatHelper.builderItem.setTextPattern(" dd EEE");
        DayItem dayOfWeekShortPlusNumber = new DayItem(context.getString(R.string.day_of_week_short_plus_number), dateFormatHelper.formatNow(), " dd EEE");
        dateFormatHelper.builderItem.setTextPattern(" dd EEEE");
        DayItem dayOfWeekLongPlusNumber = new DayItem(context.getString(R.string.day_of_week_long_plus_number), dateFormatHelper.formatNow(), " dd EEEE");
        // The returned list keeps build order and comes from Kotlin listOf, a fixed-size list
        // backed by the array, so callers cannot add or remove items as they can with the
        // arrayListOf results elsewhere.
        return CollectionsKt.listOf(new DayItem[]{dayOfMonthNumber, dayMonthLong, dayMonthShort, monthOfYearNumber, monthOfYearShort, monthOfYearLong, dayOfWeekShort, dayOfWeekLong, dayOfWeekShortPlusNumber, dayOfWeekLongPlusNumber});
    }

    public DayFormats(Context context) {
        this.context = context;
    }
}
