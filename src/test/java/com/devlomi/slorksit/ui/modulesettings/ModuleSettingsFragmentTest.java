/*
 * Robolectric tests for the module settings screen, run through ModuleSettingsHost, which adds one
 * module of a given type and opens the settings for it. Each test checks that the section for that
 * module type is shown and filled with the module's values. It then edits through number pickers,
 * spinners, the font chooser sheet, the colour picker dialog, the series type list and the
 * dispositions sheet. After each step it idles the looper and reads the module back. The step
 * values traced here show that picker buttons move by 1 and the double buttons by 10.
 */
package com.devlomi.slorksit.ui.modulesettings;

import static com.devlomi.slorksit.ui.modulesettings.ModuleSettingsHost.idle;
import static com.devlomi.slorksit.ui.modulesettings.ModuleSettingsHost.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import adapters.DayFormats;
import app.alarm.WidgetEditAction;
import app.alarm.WidgetEvent;
import app.dispositions.DispositionsFragment;
import app.main.core.items.days.DayItem;

import com.devlomi.slorksit.R;
import com.devlomi.slorksit.data.model.modules.RectModule;
import com.devlomi.slorksit.data.model.modules.RichTextModule;
import com.devlomi.slorksit.data.model.modules.SeriesModule;
import com.devlomi.slorksit.data.model.modules.TextModule;
import com.jaredrummler.android.colorpicker.ColorPickerDialog;
import com.jaredrummler.android.colorpicker.ColorPickerView;

import fonts.chooser.FontChooserSheet;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ModuleSettingsFragmentTest {

    private static EditText pickerText(ModuleSettingsHost host, int pickerId) {
        // Each number picker holds an inner EditText with id editText that shows its current
        // value.
        return host.<View>view(pickerId).findViewById(R.id.editText);
    }

    private static void step(ModuleSettingsHost host, int pickerId, int buttonId) {
        // Clicks one of the picker's step buttons, then idles so the change reaches the module.
        host.<View>view(pickerId).findViewById(buttonId).performClick();
        idle();
    }

    private static void select(ModuleSettingsHost host, int spinnerId, int position) {
        // Spinner listeners fire through the looper, so idle runs before the module is read.
        host.<Spinner>view(spinnerId).setSelection(position);
        idle();
    }

    // The text section is shown and filled; pickers and spinners edit the module and redraw.
    @Test
    public void textSectionEditsTheTextModule() {
        ModuleSettingsHost host = ModuleSettingsHost.open(ModuleSettingsHost.TEXT);
        TextModule module = (TextModule) host.module;
        assertEquals(View.VISIBLE, host.view(R.id.layout_text).getVisibility());
        assertEquals(View.GONE, host.view(R.id.layout_series).getVisibility());
        assertEquals("200", pickerText(host, R.id.number_picker_xoffset).getText().toString());
        assertEquals("20", pickerText(host, R.id.number_picker_font_size_text).getText().toString());
        assertEquals("Roboto-Regular.ttf", host.<TextView>view(R.id.current_font_text).getText().toString());

        List<WidgetEvent> events = new ArrayList<>();
        // observeForever starts delivering events; clear() drops anything handed over on
        // subscribe, so events.get(0) is the edit's own event.
        host.viewModel.getActions().observeForever(events::add);
        events.clear();
        // btn_next adds 1: the x offset goes from 200 to 201.
        step(host, R.id.number_picker_xoffset, R.id.btn_next);
        assertEquals(201f, module.getXOffset(), 0f);
        assertTrue(events.get(0) instanceof WidgetEvent.UpdateWidgetPreview);
        step(host, R.id.number_picker_yoffset, R.id.btn_previous_double);
        assertEquals(90f, module.getYOffset(), 0f);
        // btn_next_double adds 10: the font size goes from 20 to 30.
        step(host, R.id.number_picker_font_size_text, R.id.btn_next_double);
        assertEquals(30f, module.getFontSize(), 0f);
        // Typing into the field alone sets the rotation, with no button press.
        pickerText(host, R.id.number_picker_rotation).setText("45");
        idle();
        assertEquals(45f, module.getRotation(), 0f);

        Spinner alignment = host.view(R.id.text_alignment_spinner);
        assertEquals("Right", alignment.getAdapter().getItem(2));
        // Position 2 is labelled "Right" and maps to Paint.Align.RIGHT; position 1 maps to CENTER.
        select(host, R.id.text_alignment_spinner, 2);
        assertEquals(Paint.Align.RIGHT, module.getAlignment());
        select(host, R.id.text_alignment_spinner, 1);
        assertEquals(Paint.Align.CENTER, module.getAlignment());
        // The locale, date and conversion spinners store the selected position as it is.
        select(host, R.id.spinner_locale_text, 1);
        assertEquals(1, module.getLocaleType());
        select(host, R.id.spinner_date_text, 1);
        assertEquals(1, module.getDateType());
        select(host, R.id.text_conversion_spinner, 2);
        assertEquals(2, module.getTextConversion());
    }

    // Rich text, rectangle and series sections, each filled from its module and edited.
    @Test
    public void richTextRectAndSeriesSectionsEditTheirModules() {
        ModuleSettingsHost rich = ModuleSettingsHost.open(ModuleSettingsHost.RICH_TEXT);
        RichTextModule richModule = (RichTextModule) rich.module;
        assertEquals(View.VISIBLE, rich.view(R.id.layout_rich_text).getVisibility());
        assertEquals("900", pickerText(rich, R.id.number_picker_max_width_rich_text).getText().toString());
        // Max lines drops to 9 with one previous step, and the max width goes from 900 to 901.
        step(rich, R.id.number_picker_max_lines, R.id.btn_previous);
        assertEquals(9, richModule.getMaxLines());
        step(rich, R.id.number_picker_max_width_rich_text, R.id.btn_next);
        assertEquals(901, richModule.getMaxWidth());

        ModuleSettingsHost rect = ModuleSettingsHost.open(ModuleSettingsHost.RECT);
        RectModule rectModule = (RectModule) rect.module;
        assertEquals(View.VISIBLE, rect.view(R.id.layout_rect).getVisibility());
        // Rect height rises by 10 to 110; width drops by 1 to 99; stroke rises by 1 to 1.
        step(rect, R.id.number_picker_rect_height, R.id.btn_next_double);
        assertEquals(110f, rectModule.getHeight(), 0f);
        step(rect, R.id.number_picker_rect_width, R.id.btn_previous);
        assertEquals(99f, rectModule.getWidth(), 0f);
        step(rect, R.id.number_picker_rect_stroke, R.id.btn_next);
        assertEquals(1f, rectModule.getStroke(), 0f);

        ModuleSettingsHost series = ModuleSettingsHost.open(ModuleSettingsHost.SERIES);
        SeriesModule seriesModule = (SeriesModule) series.module;
        // The plain font size picker shows the plain font size, not the selected one.
        seriesModule.setSelectedFontSize(34f);
        // Refresh redraws the views from the module, so the new selected size of 34 shows up.
        series.viewModel.viewStateOccurred(WidgetEditAction.Refresh.INSTANCE);
        idle();
        assertEquals(View.VISIBLE, series.view(R.id.layout_series).getVisibility());
        assertEquals("20", pickerText(series, R.id.number_picker_font_size_series).getText().toString());
        assertEquals("34", pickerText(series, R.id.number_picker_font_size_series_selected).getText().toString());
        step(series, R.id.number_picker_spacing, R.id.btn_next);
        assertEquals(1f, seriesModule.getSpacing(), 0f);
        step(series, R.id.number_picker_font_size_series, R.id.btn_next);
        assertEquals(21f, seriesModule.getFontSize(), 0f);
        step(series, R.id.number_picker_font_size_series_selected, R.id.btn_previous);
        assertEquals(33f, seriesModule.getSelectedFontSize(), 0f);
        // The lower-or-above spinner stores position plus one: position 1 gives 2, position 0
        // gives 1.
        select(series, R.id.spinner_lower_above, 1);
        assertEquals(2, seriesModule.getLowerOrAbove());
        select(series, R.id.spinner_lower_above, 0);
        assertEquals(1, seriesModule.getLowerOrAbove());

        // A module of another type bound on the same screen leaves no series section shown.
        ModuleSettingsFragment.bindModule((ModuleSettingsFragment) series.current(), rectModule);
        assertEquals(View.GONE, series.view(R.id.layout_series).getVisibility());
        assertEquals(View.VISIBLE, series.view(R.id.layout_rect).getVisibility());
    }

    private static String pickFont(ModuleSettingsHost host, int rowId) {
        // Opens the chooser sheet from a font row, picks DejaVuSans.ttf and returns its name once
        // the sheet has closed.
        host.click(rowId);
        FontChooserSheet sheet = host.shown(FontChooserSheet.class);
        RecyclerView list = sheet.requireView().findViewById(R.id.rv_choose_font);
        // The chooser must list two fonts, each drawn in its own typeface.
        assertEquals(2, list.getAdapter().getItemCount());
        TextView first = row(list, 0).findViewById(R.id.text);
        TextView second = row(list, 1).findViewById(R.id.text);
        assertNotSame(first.getTypeface(), second.getTypeface());
        // The row order is not assumed; the DejaVuSans row is found by its text.
        TextView dejaVu = "DejaVuSans.ttf".contentEquals(first.getText()) ? first : second;
        assertEquals("DejaVuSans.ttf", dejaVu.getText().toString());
        ((View) dejaVu.getParent()).performClick();
        idle();
        assertNull(host.shown(FontChooserSheet.class));
        return dejaVu.getText().toString();
    }

    // Each font row opens the chooser, whose pick sets the font and its label.
    @Test
    public void fontRowsOpenTheChooserAndSetTheFont() {
        ModuleSettingsHost text = ModuleSettingsHost.open(ModuleSettingsHost.TEXT);
        String font = pickFont(text, R.id.font_name_layout);
        assertEquals(font, ((TextModule) text.module).getFontName());
        assertEquals(font, text.<TextView>view(R.id.current_font_text).getText().toString());

        // The rich-text pick goes to the rich-text label, not the text section's.
        ModuleSettingsHost rich = ModuleSettingsHost.open(ModuleSettingsHost.RICH_TEXT);
        pickFont(rich, R.id.font_name_layout_rich_text);
        assertEquals(font, ((RichTextModule) rich.module).getFontName());
        assertEquals(font, rich.<TextView>view(R.id.current_font_rich_text).getText().toString());

        ModuleSettingsHost series = ModuleSettingsHost.open(ModuleSettingsHost.SERIES);
        pickFont(series, R.id.series_font_name_layout_selected);
        assertEquals(font, ((SeriesModule) series.module).getSelectedFontName());
        assertEquals(font, series.<TextView>view(R.id.tv_series_selected_current_font_name).getText().toString());
        pickFont(series, R.id.series_default_font_name_layout);
        assertEquals(font, ((SeriesModule) series.module).getFontName());

        // A sheet still open when the activity is recreated comes back with it.
        series.click(R.id.series_default_font_name_layout);
        series.screen.controller.recreate();
        idle();
        assertNotNull(series.shown(FontChooserSheet.class));
    }

    private static ColorPickerDialog openColor(ModuleSettingsHost host, int rowId, String seed) {
        host.click(rowId);
        ColorPickerDialog dialog = host.shown(ColorPickerDialog.class);
        // The dialog's "color" argument must be the module's colour, parsed from its hex string.
        assertEquals(Color.parseColor(seed), dialog.requireArguments().getInt("color"));
        return dialog;
    }

    private static void pick(ColorPickerDialog dialog, int color) {
        ColorPickerView picker = dialog.requireDialog().findViewById(com.jaredrummler.android.colorpicker.R.id.cpv_color_picker_view);
        // Sets the colour with the callback flag on, then the positive button confirms it.
        picker.setColor(color, true);
        ((androidx.appcompat.app.AlertDialog) dialog.requireDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    // Colour rows open the picker seeded with the module's colour; a pick sets and tints.
    @Test
    public void colourRowsOpenThePickerAndSetTheColour() {
        ModuleSettingsHost text = ModuleSettingsHost.open(ModuleSettingsHost.TEXT);
        pick(openColor(text, R.id.layout_font_color_text, "#71ffffff"), 0xFF00FF00);
        // The pick is stored as an uppercase #AARRGGBB string, and the swatch is tinted with
        // SRC_IN.
        assertEquals("#FF00FF00", ((TextModule) text.module).getFontColor());
        assertEquals(new PorterDuffColorFilter(0xFF00FF00, PorterDuff.Mode.SRC_IN),
                text.<ImageView>view(R.id.font_color_text).getColorFilter());

        // The selected-font colour dialog is seeded with the selected font colour.
        ModuleSettingsHost series = ModuleSettingsHost.open(ModuleSettingsHost.SERIES);
        // "#FFFFFF" parses to opaque white. Only the selected colour changes; the plain colour
        // keeps #71ffffff.
        pick(openColor(series, R.id.layout_font_color_series_selected, "#FFFFFF"), 0xFF0000FF);
        assertEquals("#FF0000FF", ((SeriesModule) series.module).getSelectedFontColor());
        assertEquals("#71ffffff", ((SeriesModule) series.module).getFontColor());
        pick(openColor(series, R.id.layout_font_color_series, "#71ffffff"), 0xFF112233);
        assertEquals("#FF112233", ((SeriesModule) series.module).getFontColor());

        ModuleSettingsHost rect = ModuleSettingsHost.open(ModuleSettingsHost.RECT);
        pick(openColor(rect, R.id.layout_rect_color, "#FFFFFF"), 0xFFFF0000);
        assertEquals("#FFFF0000", ((RectModule) rect.module).getColor());
        assertEquals(new PorterDuffColorFilter(0xFFFF0000, PorterDuff.Mode.SRC_IN),
                rect.<ImageView>view(R.id.rect_color).getColorFilter());
    }

    // The series type row offers the day formats; the order row opens the dispositions.
    @Test
    public void seriesTypeAndOrderRowsSetTheSeriesModule() {
        ModuleSettingsHost host = ModuleSettingsHost.open(ModuleSettingsHost.SERIES);
        SeriesModule module = (SeriesModule) host.module;
        // The expected list is built from the same DayFormats the screen uses.
        List<DayItem> dayItems = new DayFormats(host.activity).dayItems();
        host.click(R.id.layout_series_type);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView list = dialog.getListView();
        assertEquals(dayItems.size(), list.getAdapter().getCount());
        DayItem month = dayItems.get(3);
        // Each list item reads as label, " - ", example.
        assertEquals(month.label + " - " + month.example, list.getAdapter().getItem(3));
        org.robolectric.Shadows.shadowOf(dialog).clickOnItem(3);
        idle();
        // Picking an item sets its pattern on the module and shows its label and example.
        assertEquals(month.pattern, module.getPattern());
        assertEquals(month.label, host.<TextView>view(R.id.tv_current_series_type).getText().toString());
        assertEquals(month.example, host.<TextView>view(R.id.tv_series_type_example).getText().toString());

        host.click(R.id.layout_items_disposition_order);
        DispositionsFragment sheet = host.shown(DispositionsFragment.class);
        RecyclerView orders = sheet.requireView().findViewById(R.id.list);
        // The dispositions sheet lists 8 orders.
        assertEquals(8, orders.getAdapter().getItemCount());
        View fourth = row(orders, 3);
        String title = ((TextView) fourth.findViewById(R.id.tv_disposition)).getText().toString();
        fourth.performClick();
        idle();
        // The row at position 3 stores order 4, so orders are numbered from 1. The sheet closes
        // after the pick.
        assertEquals(4, module.getItemsDispositionsOrder());
        assertEquals(title, host.<TextView>view(R.id.tv_current_items_dispositions).getText().toString());
        assertNull(host.shown(DispositionsFragment.class));
    }
}
