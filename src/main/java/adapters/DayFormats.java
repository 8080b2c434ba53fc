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

    /**
     * Builds the day and month choices. One helper is reused, so each preview reflects only the
     * pattern set just before its formatNow call.
     */
    public final List<DayItem> dayItems() {
        // The helper starts with "dd", which is the first item's pattern, so no setTextPattern is
        // needed before the first preview.
        DateFormatHelper dateFormatHelper = new DateFormatHelper(new DateBuilderItem(0, 0, "dd", 0));
        String string = context.getString(R.string.day_of_month_number);
        String formatNow = dateFormatHelper.formatNow();
        DayItem dayItem = new DayItem(string, formatNow, "dd");
        dateFormatHelper.builderItem.setTextPattern("dd EEEE");
        String string2 = context.getString(R.string.dayMonthLong);
        String formatNow2 = dateFormatHelper.formatNow();
        DayItem dayItem2 = new DayItem(string2, formatNow2, "dd EEEE");
        dateFormatHelper.builderItem.setTextPattern("dd EEE");
        String string3 = context.getString(R.string.day_month_short);
        String formatNow3 = dateFormatHelper.formatNow();
        DayItem dayItem3 = new DayItem(string3, formatNow3, "dd EEE");
        dateFormatHelper.builderItem.setTextPattern("MM");
        String string4 = context.getString(R.string.month_of_year_number);
        String formatNow4 = dateFormatHelper.formatNow();
        DayItem dayItem4 = new DayItem(string4, formatNow4, "MM");
        dateFormatHelper.builderItem.setTextPattern("MMM");
        String string5 = context.getString(R.string.month_of_year_short);
        String formatNow5 = dateFormatHelper.formatNow();
        DayItem dayItem5 = new DayItem(string5, formatNow5, "MMM");
        dateFormatHelper.builderItem.setTextPattern("MMMM");
        String string6 = context.getString(R.string.month_of_year_long);
        String formatNow6 = dateFormatHelper.formatNow();
        DayItem dayItem6 = new DayItem(string6, formatNow6, "MMMM");
        dateFormatHelper.builderItem.setTextPattern("EEE");
        String string7 = context.getString(R.string.day_of_week_short);
        String formatNow7 = dateFormatHelper.formatNow();
        DayItem dayItem7 = new DayItem(string7, formatNow7, "EEE");
        dateFormatHelper.builderItem.setTextPattern("EEEE");
        String string8 = context.getString(R.string.day_of_week_long);
        String formatNow8 = dateFormatHelper.formatNow();
        DayItem dayItem8 = new DayItem(string8, formatNow8, "EEEE");
        // The leading space in this pattern and the next one is part of the stored pattern. Their
        // previews therefore also begin with a space.
        dateFormatHelper.builderItem.setTextPattern(" dd EEE");
        String string9 = context.getString(R.string.day_of_week_short_plus_number);
        String formatNow9 = dateFormatHelper.formatNow();
        DayItem dayItem9 = new DayItem(string9, formatNow9, " dd EEE");
        dateFormatHelper.builderItem.setTextPattern(" dd EEEE");
        String string10 = context.getString(R.string.day_of_week_long_plus_number);
        String formatNow10 = dateFormatHelper.formatNow();
        DayItem dayItem10 = new DayItem(string10, formatNow10, " dd EEEE");
        // Items are passed in the order they were built, starting with the day number and ending
        // with the long weekday plus number.
        return CollectionsKt.listOf(new DayItem[]{dayItem, dayItem2, dayItem3, dayItem4, dayItem5, dayItem6, dayItem7, dayItem8, dayItem9, dayItem10});
    }

    public DayFormats(Context context) {
        this.context = context;
    }
}
