/*
 * Builds the six time format choices, each with a localized label, a sample from one shared
 * DateFormatHelper and the pattern string. The helper's pattern is swapped before every formatNow
 * call, so each item's sample depends on the setTextPattern line just before it.
 */
package adapters;

import android.content.Context;

import com.devlomi.slorksit.R;

import java.util.ArrayList;

import app.template.TemplateItem;
import app.widget.DateFormatHelper;
import app.model.date.DateBuilderItem;
import kotlin.collections.CollectionsKt;

public final class TimeFormats {
    public final Context context;

    public final ArrayList<TemplateItem> timeItems() {
        DateFormatHelper dateFormatHelper = new DateFormatHelper(new DateBuilderItem(0, 0, "HH:mm", 0));
        TemplateItem twentyFourHours = new TemplateItem(context.getString(R.string.twenty_four_hours), dateFormatHelper.formatNow(), "HH:mm");
        dateFormatHelper.builderItem.setTextPattern("mm");
        TemplateItem minutesOnly = new TemplateItem(context.getString(R.string.minutes_only), dateFormatHelper.formatNow(), "mm");
        dateFormatHelper.builderItem.setTextPattern("HH");
        TemplateItem hoursOnlyTwentyFour = new TemplateItem(context.getString(R.string.hours_only_twenty_four), dateFormatHelper.formatNow(), "HH");
        dateFormatHelper.builderItem.setTextPattern("hh");
        TemplateItem hoursOnlyTwelve = new TemplateItem(context.getString(R.string.hours_only_twleve), dateFormatHelper.formatNow(), "hh");
        dateFormatHelper.builderItem.setTextPattern("h:mm");
        TemplateItem amPmShort = new TemplateItem(context.getString(R.string.am_pm_short), dateFormatHelper.formatNow(), "h:mm");
        // Under the standard Java pattern letters, 14:05 gives "02:05PM" here, against "2:05" for
        // the h:mm item above.
        dateFormatHelper.builderItem.setTextPattern("hh:mma");
        TemplateItem amPm = new TemplateItem(context.getString(R.string.am_pm), dateFormatHelper.formatNow(), "hh:mma");
        // Return order differs from build order: 24-hour time, 12-hour hours, 24-hour hours,
        // am/pm, short am/pm, minutes.
        return CollectionsKt.arrayListOf(new TemplateItem[]{twentyFourHours, hoursOnlyTwelve, hoursOnlyTwentyFour, amPm, amPmShort, minutesOnly});
    }

    public TimeFormats(Context context) {
        this.context = context;
    }
}
