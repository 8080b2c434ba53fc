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

    /**
     * Builds the date template choices. Each one pairs a localized label, a preview of the current
     * moment, and the pattern it stores.
     */
    public final ArrayList<TemplateItem> dateItems() {
        // One helper is reused for every item. Each setTextPattern must come before the matching
        // formatNow call, or the preview shows the previous pattern.
        DateFormatHelper dateFormatHelper = new DateFormatHelper(new DateBuilderItem(0, 0, "EEE dd, MMM yyyy", 0));
        String string = context.getString(R.string.full_date);
        String formatNow = dateFormatHelper.formatNow();
        TemplateItem templateItem = new TemplateItem(string, formatNow, "EEE dd, MMM yyyy");
        dateFormatHelper.builderItem.setTextPattern("dd");
        String string2 = context.getString(R.string.day_number);
        String formatNow2 = dateFormatHelper.formatNow();
        TemplateItem templateItem2 = new TemplateItem(string2, formatNow2, "dd");
        dateFormatHelper.builderItem.setTextPattern("EEEE");
        String string3 = context.getString(R.string.day_name);
        String formatNow3 = dateFormatHelper.formatNow();
        TemplateItem templateItem3 = new TemplateItem(string3, formatNow3, "EEEE");
        dateFormatHelper.builderItem.setTextPattern("MMMM");
        String string4 = context.getString(R.string.month_name);
        String formatNow4 = dateFormatHelper.formatNow();
        TemplateItem templateItem4 = new TemplateItem(string4, formatNow4, "MMMM");
        dateFormatHelper.builderItem.setTextPattern("dd MMMM");
        String string5 = context.getString(R.string.day_month_name);
        String formatNow5 = dateFormatHelper.formatNow();
        TemplateItem templateItem5 = new TemplateItem(string5, formatNow5, "dd MMMM");
        dateFormatHelper.builderItem.setTextPattern("yyyy");
        String string6 = context.getString(R.string.year);
        String formatNow6 = dateFormatHelper.formatNow();
        // The year item is placed second, ahead of the others, rather than in the order the items
        // were built.
        return CollectionsKt.arrayListOf(new TemplateItem[]{templateItem, new TemplateItem(string6, formatNow6, "yyyy"), templateItem2, templateItem3, templateItem4, templateItem5});
    }

    public DateFormats(Context context) {
        this.context = context;
    }
}
