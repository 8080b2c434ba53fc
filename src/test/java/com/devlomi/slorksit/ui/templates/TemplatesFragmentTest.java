/*
 * Opens module settings on a newly added text or rich text module, follows its templates row, and
 * works the expandable template list. The list starts as two collapsed group headers. Expanding a
 * group inserts one row per template of that group right after its header. Tapping a template sets
 * the module text to its pattern wrapped in ';' and returns to module settings. Expected rows come
 * straight from DateFormats and TimeFormats, so the tests follow whatever those lists hold.
 */
package com.devlomi.slorksit.ui.templates;

import static com.devlomi.slorksit.ui.modulesettings.ModuleSettingsHost.idle;
import static com.devlomi.slorksit.ui.modulesettings.ModuleSettingsHost.row;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import adapters.DateFormats;
import adapters.TimeFormats;
import app.template.TemplateItem;

import com.devlomi.slorksit.R;
import com.devlomi.slorksit.data.model.modules.RichTextModule;
import com.devlomi.slorksit.data.model.modules.TextModule;
import com.devlomi.slorksit.ui.modulesettings.ModuleSettingsHost;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TemplatesFragmentTest {

    // The templates row opens Time and Date groups; a tapped template becomes the text.
    @Test
    public void templateTapSetsTheModuleTextAndGoesBack() {
        ModuleSettingsHost host = ModuleSettingsHost.open(ModuleSettingsHost.TEXT);
        // This is the plain-text templates row; the rich text test below uses
        // layout_rich_text_templates instead.
        host.click(R.id.layout_text_templates);
        assertEquals(R.id.templatesFragment, host.nav().getCurrentDestination().getId());
        RecyclerView list = host.view(R.id.rv_templates);
        // Both groups start collapsed, time above date.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(host.activity.getString(R.string.time),
                ((TextView) row(list, 0).findViewById(R.id.tv_template_group_title)).getText().toString());
        assertEquals(host.activity.getString(R.string.date),
                ((TextView) row(list, 1).findViewById(R.id.tv_template_group_title)).getText().toString());

        List<TemplateItem> dates = new DateFormats(host.activity).dateItems();
        // Expanding the date header at position 1 places date template i at position 2 + i.
        row(list, 1).performClick();
        idle();
        assertEquals(2 + dates.size(), list.getAdapter().getItemCount());
        // Template 1 of the date group sits at position 3 (2 + 1), which the next lines read.
        TemplateItem year = dates.get(1);
        TextView example = row(list, 3).findViewById(R.id.tv_template_desc);
        assertEquals(year.text, ((TextView) row(list, 3).findViewById(R.id.tv_template_title)).getText().toString());
        assertEquals(year.description, example.getText().toString());
        row(list, 3).performClick();
        idle();
        // The pattern is wrapped in ';' because module text is split on ';' into literal pieces
        // and date patterns, so the whole text becomes a single pattern piece.
        assertEquals(";" + year.pattern + ";", ((TextModule) host.module).getText());
        assertEquals(R.id.moduleSettingsFragment, host.nav().getCurrentDestination().getId());
    }

    // The time group expands and collapses again; rich text takes the pattern the same way.
    @Test
    public void timeGroupTogglesAndServesRichText() {
        ModuleSettingsHost host = ModuleSettingsHost.open(ModuleSettingsHost.RICH_TEXT);
        host.click(R.id.layout_rich_text_templates);
        RecyclerView list = host.view(R.id.rv_templates);
        List<TemplateItem> times = new TimeFormats(host.activity).timeItems();
        // The first click expands the time group and the second collapses it, back to just the two
        // headers.
        row(list, 0).performClick();
        idle();
        assertEquals(2 + times.size(), list.getAdapter().getItemCount());
        row(list, 0).performClick();
        idle();
        assertEquals(2, list.getAdapter().getItemCount());
        // The group is expanded again so that time template 0 sits at position 1, right under its
        // header.
        row(list, 0).performClick();
        idle();
        row(list, 1).performClick();
        idle();
        assertEquals(";" + times.get(0).pattern + ";", ((RichTextModule) host.module).getText());
    }
}
