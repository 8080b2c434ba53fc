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

    /**
     * Builds the time choices. The shared helper must have its pattern set before each formatNow
     * call, or a preview shows the earlier pattern.
     */
    public final ArrayList<TemplateItem> timeItems() {
        DateFormatHelper dateFormatHelper = new DateFormatHelper(new DateBuilderItem(0, 0, "HH:mm", 0));
        String string = context.getString(R.string.twenty_four_hours);
        String formatNow = dateFormatHelper.formatNow();
        TemplateItem templateItem = new TemplateItem(string, formatNow, "HH:mm");
        dateFormatHelper.builderItem.setTextPattern("mm");
        String string2 = context.getString(R.string.minutes_only);
        String formatNow2 = dateFormatHelper.formatNow();
        TemplateItem templateItem2 = new TemplateItem(string2, formatNow2, "mm");
        dateFormatHelper.builderItem.setTextPattern("HH");
        String string3 = context.getString(R.string.hours_only_twenty_four);
        String formatNow3 = dateFormatHelper.formatNow();
        TemplateItem templateItem3 = new TemplateItem(string3, formatNow3, "HH");
        dateFormatHelper.builderItem.setTextPattern("hh");
        String string4 = context.getString(R.string.hours_only_twleve);
        String formatNow4 = dateFormatHelper.formatNow();
        TemplateItem templateItem4 = new TemplateItem(string4, formatNow4, "hh");
        // With standard pattern letters, a single h leaves hours below 10 unpadded, for example
        // 9:05. This pattern has no AM/PM marker.
        dateFormatHelper.builderItem.setTextPattern("h:mm");
        String string5 = context.getString(R.string.am_pm_short);
        String formatNow5 = dateFormatHelper.formatNow();
        TemplateItem templateItem5 = new TemplateItem(string5, formatNow5, "h:mm");
        // Here "a" appends the AM/PM marker right after the minutes, with no space, for example
        // 09:05PM.
        dateFormatHelper.builderItem.setTextPattern("hh:mma");
        String string6 = context.getString(R.string.am_pm);
        String formatNow6 = dateFormatHelper.formatNow();
        TemplateItem templateItem6 = new TemplateItem(string6, formatNow6, "hh:mma");
        // The returned order differs from the build order: the 24-hour choice comes first and
        // minutes-only comes last.
        return CollectionsKt.arrayListOf(new TemplateItem[]{templateItem, templateItem4, templateItem3, templateItem6, templateItem5, templateItem2});
    }

    public TimeFormats(Context context) {
        this.context = context;
    }
}
