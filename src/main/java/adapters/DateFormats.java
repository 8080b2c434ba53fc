/*
 * Builds the list of date format choices, each pairing a localized label, sample text produced by
 * one shared DateFormatHelper, and the pattern string itself. One helper is reused by changing its
 * builder item's text pattern before each formatNow call, so each setTextPattern must stay
 * directly ahead of the item that uses it.
 */
package adapters;

import android.content.Context;

import com.devlomi.slorksit.R;

import java.util.ArrayList;

import app.template.TemplateItem;
import app.widget.DateFormatHelper;
import app.model.date.DateBuilderItem;
import kotlin.collections.CollectionsKt;

public final class DateFormats {
    public final Context context;

    public final ArrayList<TemplateItem> dateItems() {
        DateFormatHelper dateFormatHelper = new DateFormatHelper(new DateBuilderItem(0, 0, "EEE dd, MMM yyyy", 0));
        TemplateItem fullDate = new TemplateItem(context.getString(R.string.full_date), dateFormatHelper.formatNow(), "EEE dd, MMM yyyy");
        dateFormatHelper.builderItem.setTextPattern("dd");
        TemplateItem dayNumber = new TemplateItem(context.getString(R.string.day_number), dateFormatHelper.formatNow(), "dd");
        dateFormatHelper.builderItem.setTextPattern("EEEE");
        TemplateItem dayName = new TemplateItem(context.getString(R.string.day_name), dateFormatHelper.formatNow(), "EEEE");
        dateFormatHelper.builderItem.setTextPattern("MMMM");
        TemplateItem monthName = new TemplateItem(context.getString(R.string.month_name), dateFormatHelper.formatNow(), "MMMM");
        dateFormatHelper.builderItem.setTextPattern("dd MMMM");
        TemplateItem dayMonthName = new TemplateItem(context.getString(R.string.day_month_name), dateFormatHelper.formatNow(), "dd MMMM");
        dateFormatHelper.builderItem.setTextPattern("yyyy");
        // The year item is built inline after the last pattern change but placed second, so list
        // order differs from build order: full date, year, day number, day name, month name, then
        // day and month.
        return CollectionsKt.arrayListOf(new TemplateItem[]{fullDate, new TemplateItem(context.getString(R.string.year), dateFormatHelper.formatNow(), "yyyy"), dayNumber, dayName, monthName, dayMonthName});
    }

    public DateFormats(Context context) {
        this.context = context;
    }
}
