/*
 * Shows and edits the settings of the selected widget module, with one layout section for each
 * module kind: text, series, rectangle and rich text. The view model is held in the activity's
 * store and built lazily. When the view is created, the fragment asks the view model for a
 * refresh. A Selected state attaches the picker, font, template, color and spinner listeners, then
 * fills the views through bindModule; a later ModuleSelected event only refills them. Number
 * picker edits go back to the view model as ModuleSetting objects through onValueChanged, and the
 * other controls are given listener objects built with this fragment. View lookups go through a
 * cache that is emptied when the view is destroyed.
 */
package com.devlomi.slorksit.ui.modulesettings;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.Observer;

import app.alarm.WidgetEvent;
import adapters.DayFormats;
import adapters.DispositionFormats;
import app.model.module.WidgetModule;
import app.alarm.WidgetEditAction;
import app.alarm.WidgetEditAction.ModuleSetting;
import app.ui.widgetconfig.ConfigureBaseFragment;
import app.dispositions.DispositionItem;
import app.modulesettings.listeners.AlignSpinnerListener;
import app.modulesettings.listeners.SeriesFontClickListener;
import app.modulesettings.listeners.RichTextFontClickListener;
import app.modulesettings.listeners.TextConversionSpinnerListener;
import app.modulesettings.listeners.DateTypeSpinnerListener;
import app.modulesettings.listeners.LowerOrAboveSpinnerListener;
import app.modulesettings.listeners.ModuleSettingsState;
import app.modulesettings.listeners.ModuleSettingsViewModel;
import app.modulesettings.listeners.LocaleSpinnerListener;
import app.modulesettings.listeners.RectColorClickListener;
import app.modulesettings.listeners.RichTextFontColorClickListener;
import app.modulesettings.listeners.SeriesFontColorClickListener;
import app.modulesettings.listeners.SeriesSelectedFontClickListener;
import app.modulesettings.listeners.SeriesSelectedFontColorClickListener;
import app.modulesettings.listeners.TextFontClickListener;
import app.modulesettings.listeners.TextFontColorClickListener;
import app.main.core.items.days.DayItem;
import app.viewmodel.ViewModelFactory;

import com.devlomi.slorksit.R;
import com.devlomi.slorksit.data.model.modules.RectModule;
import com.devlomi.slorksit.data.model.modules.RichTextModule;
import com.devlomi.slorksit.data.model.modules.SeriesModule;
import com.devlomi.slorksit.data.model.modules.TextModule;
import com.devlomi.slorksit.numberpicker.NumberPicker;
import com.devlomi.slorksit.ui.views.SpinnerWhite;

import java.util.HashMap;
import java.util.Iterator;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import app.modulesettings.listeners.LayoutClickListener;
import app.modulesettings.listeners.SeriesLayoutClickListener;

/**
 * Implementing NumberPicker.ValueChangeListener lets one method, onValueChanged, serve every
 * picker, which it tells apart by the picker id.
 */
public final class ModuleSettingsFragment extends ConfigureBaseFragment implements NumberPicker.ValueChangeListener {
    /**
     * Maps view ids to the views found under the current root. The map is null until the first
     * findViewById call, and onDestroyView and clearViewCache empty it.
     */
    public HashMap viewCache;
    /**
     * Resolves ModuleSettingsViewModel on its first getValue, not when the fragment is built.
     */
    public final Lazy viewModelLazy;

    public ModuleSettingsFragment() {
        // Because the store comes from the activity, the view model outlives this fragment's view
        // and is shared with any other fragment of that activity that asks the same store for
        // ModuleSettingsViewModel.
        ActivityViewModelStoreSupplier activityViewModelStoreSupplier = new ActivityViewModelStoreSupplier(this);
        FactoryProducer factoryProducer = new FactoryProducer();
        // Neither supplier reaches the activity until the lazy is first read, so creating the lazy
        // here, before the fragment is attached, does not need an activity yet.
        this.viewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(ModuleSettingsViewModel.class), activityViewModelStoreSupplier, factoryProducer);
    }

    /**
     * Static entry point that forwards one module setting change to the view model unchanged.
     */
    public static final void applyAction(ModuleSettingsFragment moduleSettingsFragment, ModuleSetting setting) {
        moduleSettingsFragment.getViewModel().viewStateOccurred(setting);
    }

    /**
     * Copies the module's values into the views and leaves listeners alone. Offset and rotation
     * apply to every module kind; the (int) casts drop any fraction, so an offset of 12.7 shows as
     * 12.
     */
    public static final void bindModule(ModuleSettingsFragment moduleSettingsFragment, WidgetModule widgetModule) {
        ((NumberPicker) moduleSettingsFragment.findViewById(R.id.number_picker_xoffset)).setEditTextValue((int) widgetModule.getXOffset());
        ((NumberPicker) moduleSettingsFragment.findViewById(R.id.number_picker_yoffset)).setEditTextValue((int) widgetModule.getYOffset());
        ((NumberPicker) moduleSettingsFragment.findViewById(R.id.number_picker_rotation)).setEditTextValue((int) widgetModule.getRotation());
        // Every section is hidden first, so a section left from a module of another type does not stay.
        moduleSettingsFragment.findViewById(R.id.layout_text).setVisibility(View.GONE);
        moduleSettingsFragment.findViewById(R.id.layout_series).setVisibility(View.GONE);
        moduleSettingsFragment.findViewById(R.id.layout_rect).setVisibility(View.GONE);
        moduleSettingsFragment.findViewById(R.id.layout_rich_text).setVisibility(View.GONE);
        // Each kind is tested with its own if, not else-if. Spinner positions set here need the
        // spinner to have an adapter, which the Selected handler in onViewCreated sets before it
        // calls this method. Color.parseColor throws IllegalArgumentException on a string it
        // cannot parse, so every stored color must be in a form it accepts, such as #RRGGBB.
        if (widgetModule instanceof TextModule) {
            moduleSettingsFragment.findViewById(R.id.layout_text).setVisibility(View.VISIBLE);
            ((NumberPicker) moduleSettingsFragment.findViewById(R.id.number_picker_font_size_text)).setEditTextValue((int) ((TextModule) widgetModule).getFontSize());
            ((ImageView) moduleSettingsFragment.findViewById(R.id.font_color_text)).setColorFilter(Color.parseColor(((TextModule) widgetModule).getFontColor()), PorterDuff.Mode.SRC_IN);
            ((TextView) moduleSettingsFragment.findViewById(R.id.current_font_text)).setText(((TextModule) widgetModule).getFontName());
            ((SpinnerWhite) moduleSettingsFragment.findViewById(R.id.spinner_locale_text)).setSelection(((TextModule) widgetModule).getLocaleType());
            ((SpinnerWhite) moduleSettingsFragment.findViewById(R.id.spinner_date_text)).setSelection(((TextModule) widgetModule).getDateType());
        }
        // Series modules have two font colors, two font names and two font sizes, one pair for the
        // default items and one for the selected item, plus spacing and two lookups for display
        // labels.
        if (widgetModule instanceof SeriesModule) {
            moduleSettingsFragment.findViewById(R.id.layout_series).setVisibility(View.VISIBLE);
            ((ImageView) moduleSettingsFragment.findViewById(R.id.font_color_series_img)).setColorFilter(Color.parseColor(((SeriesModule) widgetModule).getFontColor()), PorterDuff.Mode.SRC_IN);
            ((ImageView) moduleSettingsFragment.findViewById(R.id.font_color_series_selected_img)).setColorFilter(Color.parseColor(((SeriesModule) widgetModule).getSelectedFontColor()), PorterDuff.Mode.SRC_IN);
            // The view model's application is needed to build the day format and disposition lists
            // that the labels are looked up in.
            ModuleSettingsViewModel viewModel = (ModuleSettingsViewModel) moduleSettingsFragment.viewModelLazy.getValue();
            // Matched with a null-safe equals, so a null pattern only matches a day item whose
            // pattern is also null.
            String pattern = ((SeriesModule) widgetModule).getPattern();
            // Find the series type whose pattern matches the module's pattern
            Iterator<DayItem> dayItems = new DayFormats(viewModel.application).dayItems().iterator();
            // Stays null when no day item matches; both labels below then get null text, which a
            // TextView shows as empty.
            DayItem dayItem = null;
            while (dayItems.hasNext()) {
                DayItem next = dayItems.next();
                if (Intrinsics.areEqual(next.pattern, pattern)) {
                    dayItem = next;
                    // The first match wins; any later item with the same pattern is ignored.
                    break;
                }
            }
            ((TextView) moduleSettingsFragment.findViewById(R.id.tv_current_series_type)).setText(dayItem != null ? dayItem.label : null);
            ((TextView) moduleSettingsFragment.findViewById(R.id.tv_series_type_example)).setText(dayItem != null ? dayItem.example : null);
            ((TextView) moduleSettingsFragment.findViewById(R.id.tv_series_default_current_font_name)).setText(((SeriesModule) widgetModule).getFontName());
            ((TextView) moduleSettingsFragment.findViewById(R.id.tv_series_selected_current_font_name)).setText(((SeriesModule) widgetModule).getSelectedFontName());
            ((NumberPicker) moduleSettingsFragment.findViewById(R.id.number_picker_font_size_series)).setEditTextValue((int) ((SeriesModule) widgetModule).getFontSize());
            ((NumberPicker) moduleSettingsFragment.findViewById(R.id.number_picker_font_size_series_selected)).setEditTextValue((int) ((SeriesModule) widgetModule).getSelectedFontSize());
            ((NumberPicker) moduleSettingsFragment.findViewById(R.id.number_picker_spacing)).setEditTextValue((int) ((SeriesModule) widgetModule).getSpacing());
            ((SpinnerWhite) moduleSettingsFragment.findViewById(R.id.spinner_locale_series)).setSelection(((SeriesModule) widgetModule).getLocaleType());
            ((SpinnerWhite) moduleSettingsFragment.findViewById(R.id.spinner_date_series)).setSelection(((SeriesModule) widgetModule).getDateType());
            // Compared with == against each DispositionItem.type to find the label of the current
            // order.
            int itemsDispositionsOrder = ((SeriesModule) widgetModule).getItemsDispositionsOrder();
            // Find the disposition whose type matches the module's order
            Iterator<DispositionItem> dispositionItems = new DispositionFormats(viewModel.application).dispositionItems().iterator();
            DispositionItem dispositionItem = null;
            while (dispositionItems.hasNext()) {
                DispositionItem next = dispositionItems.next();
                if (next.type == itemsDispositionsOrder) {
                    dispositionItem = next;
                    break;
                }
            }
            // When nothing matches, the disposition label keeps whatever text it had before,
            // unlike the series type labels above, which are set to null.
            if (dispositionItem != null) {
                ((TextView) moduleSettingsFragment.findViewById(R.id.tv_current_items_dispositions)).setText(dispositionItem.title);
            }
        }
        // Height, width and stroke are cut to int, and the color string tints the rect_color
        // image.
        if (widgetModule instanceof RectModule) {
            moduleSettingsFragment.findViewById(R.id.layout_rect).setVisibility(View.VISIBLE);
            ((NumberPicker) moduleSettingsFragment.findViewById(R.id.number_picker_rect_height)).setEditTextValue((int) ((RectModule) widgetModule).getHeight());
            ((NumberPicker) moduleSettingsFragment.findViewById(R.id.number_picker_rect_width)).setEditTextValue((int) ((RectModule) widgetModule).getWidth());
            ((NumberPicker) moduleSettingsFragment.findViewById(R.id.number_picker_rect_stroke)).setEditTextValue((int) ((RectModule) widgetModule).getStroke());
            ((ImageView) moduleSettingsFragment.findViewById(R.id.rect_color)).setColorFilter(Color.parseColor(((RectModule) widgetModule).getColor()), PorterDuff.Mode.SRC_IN);
        }
        // Max width and max lines go to the pickers without a cast, while the font size is cut to
        // int like the other kinds.
        if (widgetModule instanceof RichTextModule) {
            moduleSettingsFragment.findViewById(R.id.layout_rich_text).setVisibility(View.VISIBLE);
            ((NumberPicker) moduleSettingsFragment.findViewById(R.id.number_picker_max_width_rich_text)).setEditTextValue(((RichTextModule) widgetModule).getMaxWidth());
            ((NumberPicker) moduleSettingsFragment.findViewById(R.id.number_picker_max_lines)).setEditTextValue(((RichTextModule) widgetModule).getMaxLines());
            ((NumberPicker) moduleSettingsFragment.findViewById(R.id.number_picker_font_size_rich_text)).setEditTextValue((int) ((RichTextModule) widgetModule).getFontSize());
            ((ImageView) moduleSettingsFragment.findViewById(R.id.font_color_rich_text)).setColorFilter(Color.parseColor(((RichTextModule) widgetModule).getFontColor()), PorterDuff.Mode.SRC_IN);
            ((TextView) moduleSettingsFragment.findViewById(R.id.current_font_rich_text)).setText(((RichTextModule) widgetModule).getFontName());
            ((SpinnerWhite) moduleSettingsFragment.findViewById(R.id.spinner_locale_rich_text)).setSelection(((RichTextModule) widgetModule).getLocaleType());
            ((SpinnerWhite) moduleSettingsFragment.findViewById(R.id.spinner_date_rich_text)).setSelection(((RichTextModule) widgetModule).getDateType());
        }
    }

    /**
     * The null check is needed because the cache only exists after the first findViewById call.
     */
    @Override
    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    /**
     * A new adapter is built on each call, so spinners fed from the same string array never share
     * an adapter. requireContext throws IllegalStateException when the fragment is detached.
     */
    public final ArrayAdapter<String> createAdapter(String[] values) {
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(requireContext(), R.layout.row_spinner, values);
        // row_spinner draws the closed spinner and dropdownitem draws each row of the open list.
        arrayAdapter.setDropDownViewResource(R.layout.dropdownitem);
        return arrayAdapter;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return layoutInflater.inflate(R.layout.module_settings_fragment, viewGroup, false);
    }

    /**
     * Both observers are bound to the view's lifecycle owner, so they stop when the view is
     * destroyed, and a recreated view registers new ones here.
     */
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        getViewModel().viewStateOccurred(WidgetEditAction.Refresh.INSTANCE);
        getViewModel().getModuleSettingsEvents().observe(getViewLifecycleOwner(), new Observer<ModuleSettingsState>() {
            @Override
            public void onChanged(ModuleSettingsState moduleSettingsState) {
                // Other ModuleSettingsState kinds are ignored.
                if (moduleSettingsState instanceof ModuleSettingsState.Selected) {
                    ModuleSettingsFragment moduleSettingsFragment = ModuleSettingsFragment.this;
                    ModuleSettingsState.Selected selectedState = (ModuleSettingsState.Selected) moduleSettingsState;
                    // Every number picker reports to this fragment's onValueChanged, and the font
                    // and template rows get their click listeners, whatever the module kind,
                    // because all four sections sit in one layout and only their visibility
                    // changes. The series type row and the disposition order row share
                    // SeriesLayoutClickListener and differ only in its first argument, 1 or 0.
                    WidgetModule module = selectedState.module;
                    ((NumberPicker) moduleSettingsFragment.findViewById(R.id.number_picker_xoffset)).setChangeListener(moduleSettingsFragment);
                    ((NumberPicker) moduleSettingsFragment.findViewById(R.id.number_picker_yoffset)).setChangeListener(moduleSettingsFragment);
                    ((NumberPicker) moduleSettingsFragment.findViewById(R.id.number_picker_font_size_series_selected)).setChangeListener(moduleSettingsFragment);
                    ((NumberPicker) moduleSettingsFragment.findViewById(R.id.number_picker_font_size_series)).setChangeListener(moduleSettingsFragment);
                    ((NumberPicker) moduleSettingsFragment.findViewById(R.id.number_picker_font_size_text)).setChangeListener(moduleSettingsFragment);
                    ((NumberPicker) moduleSettingsFragment.findViewById(R.id.number_picker_rotation)).setChangeListener(moduleSettingsFragment);
                    ((NumberPicker) moduleSettingsFragment.findViewById(R.id.number_picker_spacing)).setChangeListener(moduleSettingsFragment);
                    ((NumberPicker) moduleSettingsFragment.findViewById(R.id.number_picker_rect_width)).setChangeListener(moduleSettingsFragment);
                    ((NumberPicker) moduleSettingsFragment.findViewById(R.id.number_picker_rect_height)).setChangeListener(moduleSettingsFragment);
                    ((NumberPicker) moduleSettingsFragment.findViewById(R.id.number_picker_rect_stroke)).setChangeListener(moduleSettingsFragment);
                    ((NumberPicker) moduleSettingsFragment.findViewById(R.id.number_picker_max_width_rich_text)).setChangeListener(moduleSettingsFragment);
                    ((NumberPicker) moduleSettingsFragment.findViewById(R.id.number_picker_max_lines)).setChangeListener(moduleSettingsFragment);
                    ((NumberPicker) moduleSettingsFragment.findViewById(R.id.number_picker_font_size_rich_text)).setChangeListener(moduleSettingsFragment);
                    ((LinearLayout) moduleSettingsFragment.findViewById(R.id.series_default_font_name_layout)).setOnClickListener(new SeriesFontClickListener(moduleSettingsFragment));
                    ((LinearLayout) moduleSettingsFragment.findViewById(R.id.series_font_name_layout_selected)).setOnClickListener(new SeriesSelectedFontClickListener(moduleSettingsFragment));
                    ((LinearLayout) moduleSettingsFragment.findViewById(R.id.font_name_layout)).setOnClickListener(new TextFontClickListener(moduleSettingsFragment));
                    ((LinearLayout) moduleSettingsFragment.findViewById(R.id.font_name_layout_rich_text)).setOnClickListener(new RichTextFontClickListener(moduleSettingsFragment));
                    ((ConstraintLayout) moduleSettingsFragment.findViewById(R.id.layout_text_templates)).setOnClickListener(LayoutClickListener.TEXT_TEMPLATES);
                    ((ConstraintLayout) moduleSettingsFragment.findViewById(R.id.layout_rich_text_templates)).setOnClickListener(LayoutClickListener.RICH_TEXT_TEMPLATES);
                    ((ConstraintLayout) moduleSettingsFragment.findViewById(R.id.layout_free_text)).setOnClickListener(LayoutClickListener.FREE_TEXT);
                    ((ConstraintLayout) moduleSettingsFragment.findViewById(R.id.layout_free_text_rich)).setOnClickListener(LayoutClickListener.FREE_TEXT_RICH);
                    ((ConstraintLayout) moduleSettingsFragment.findViewById(R.id.layout_series_type)).setOnClickListener(new SeriesLayoutClickListener(1, moduleSettingsFragment));
                    ((ConstraintLayout) moduleSettingsFragment.findViewById(R.id.layout_items_disposition_order)).setOnClickListener(new SeriesLayoutClickListener(0, moduleSettingsFragment));
                    // Color listeners are attached only for the current module's kind, and each is
                    // built with this module instance. Series modules get two, one for the default
                    // font color and one for the selected font color.
                    if (module instanceof TextModule) {
                        ((LinearLayout) moduleSettingsFragment.findViewById(R.id.layout_font_color_text)).setOnClickListener(new TextFontColorClickListener(moduleSettingsFragment, module));
                    } else if (module instanceof RichTextModule) {
                        ((LinearLayout) moduleSettingsFragment.findViewById(R.id.layout_font_color_rich_text)).setOnClickListener(new RichTextFontColorClickListener(moduleSettingsFragment, module));
                    } else if (module instanceof SeriesModule) {
                        ((LinearLayout) moduleSettingsFragment.findViewById(R.id.layout_font_color_series)).setOnClickListener(new SeriesFontColorClickListener(moduleSettingsFragment, module));
                        ((LinearLayout) moduleSettingsFragment.findViewById(R.id.layout_font_color_series_selected)).setOnClickListener(new SeriesSelectedFontColorClickListener(moduleSettingsFragment, module));
                    } else if (module instanceof RectModule) {
                        ((LinearLayout) moduleSettingsFragment.findViewById(R.id.layout_rect_color)).setOnClickListener(new RectColorClickListener(moduleSettingsFragment, module));
                    }
                    // Each of these three is null unless the module is of that kind; a RectModule
                    // leaves all three null, so none of the spinner blocks below run for it.
                    TextModule textModule = (TextModule) (!(module instanceof TextModule) ? null : module);
                    SeriesModule seriesModule = (SeriesModule) (!(module instanceof SeriesModule) ? null : module);
                    RichTextModule richTextModule = (RichTextModule) (!(module instanceof RichTextModule) ? null : module);
                    // Adapters are set before any setSelection call because a position only refers
                    // to an item once the spinner has an adapter. One string array feeds the three
                    // alignment spinners, each through its own adapter.
                    String[] alignments = moduleSettingsFragment.getResources().getStringArray(R.array.text_alignment_values);
                    ((SpinnerWhite) moduleSettingsFragment.findViewById(R.id.text_alignment_spinner)).setAdapter(moduleSettingsFragment.createAdapter(alignments));
                    ((SpinnerWhite) moduleSettingsFragment.findViewById(R.id.text_alignment_series_spinner)).setAdapter(moduleSettingsFragment.createAdapter(alignments));
                    ((SpinnerWhite) moduleSettingsFragment.findViewById(R.id.rich_text_alignment_spinner)).setAdapter(moduleSettingsFragment.createAdapter(alignments));
                    // The locale, date and conversion arrays are each shared the same way by the
                    // text, series and rich text spinners.
                    String[] localeTypes = moduleSettingsFragment.getResources().getStringArray(R.array.locale_types);
                    ((SpinnerWhite) moduleSettingsFragment.findViewById(R.id.spinner_locale_series)).setAdapter(moduleSettingsFragment.createAdapter(localeTypes));
                    ((SpinnerWhite) moduleSettingsFragment.findViewById(R.id.spinner_locale_text)).setAdapter(moduleSettingsFragment.createAdapter(localeTypes));
                    ((SpinnerWhite) moduleSettingsFragment.findViewById(R.id.spinner_locale_rich_text)).setAdapter(moduleSettingsFragment.createAdapter(localeTypes));
                    String[] dateTypes = moduleSettingsFragment.getResources().getStringArray(R.array.date_types);
                    ((SpinnerWhite) moduleSettingsFragment.findViewById(R.id.spinner_date_series)).setAdapter(moduleSettingsFragment.createAdapter(dateTypes));
                    ((SpinnerWhite) moduleSettingsFragment.findViewById(R.id.spinner_date_text)).setAdapter(moduleSettingsFragment.createAdapter(dateTypes));
                    ((SpinnerWhite) moduleSettingsFragment.findViewById(R.id.spinner_date_rich_text)).setAdapter(moduleSettingsFragment.createAdapter(dateTypes));
                    String[] textConversions = moduleSettingsFragment.getResources().getStringArray(R.array.text_conversions);
                    ((SpinnerWhite) moduleSettingsFragment.findViewById(R.id.text_conversion_spinner)).setAdapter(moduleSettingsFragment.createAdapter(textConversions));
                    ((SpinnerWhite) moduleSettingsFragment.findViewById(R.id.rich_text_conversion_spinner)).setAdapter(moduleSettingsFragment.createAdapter(textConversions));
                    ((SpinnerWhite) moduleSettingsFragment.findViewById(R.id.series_conversion_spinner)).setAdapter(moduleSettingsFragment.createAdapter(textConversions));
                    // Only the series section has a lower-or-above spinner.
                    String[] lowerOrAbove = moduleSettingsFragment.getResources().getStringArray(R.array.lower_or_above);
                    ((SpinnerWhite) moduleSettingsFragment.findViewById(R.id.spinner_lower_above)).setAdapter(moduleSettingsFragment.createAdapter(lowerOrAbove));
                    // Alignment positions: LEFT = 0, CENTER = 1, anything else = 2
                    if (textModule != null) {
                        SpinnerWhite alignmentSpinner = (SpinnerWhite) moduleSettingsFragment.findViewById(R.id.text_alignment_spinner);
                        String name = textModule.getAlignment().name();
                        // Compares enum names as strings; for example, RIGHT matches neither LEFT
                        // nor CENTER and selects position 2.
                        alignmentSpinner.setSelection(Intrinsics.areEqual(name, Paint.Align.LEFT.name()) ? 0 : Intrinsics.areEqual(name, Paint.Align.CENTER.name()) ? 1 : 2);
                        ((SpinnerWhite) moduleSettingsFragment.findViewById(R.id.spinner_locale_text)).setSelection(textModule.getLocaleType());
                        ((SpinnerWhite) moduleSettingsFragment.findViewById(R.id.spinner_date_text)).setSelection(textModule.getDateType());
                        ((SpinnerWhite) moduleSettingsFragment.findViewById(R.id.text_conversion_spinner)).setSelection(textModule.getTextConversion());
                    }
                    // getLowerOrAbove() of 1 selects position 0, and any other value, such as 0 or
                    // 2, selects position 1.
                    if (seriesModule != null) {
                        SpinnerWhite alignmentSpinner = (SpinnerWhite) moduleSettingsFragment.findViewById(R.id.text_alignment_series_spinner);
                        String name = seriesModule.getAlignment().name();
                        // Same name-to-position mapping as the text alignment spinner.
                        alignmentSpinner.setSelection(Intrinsics.areEqual(name, Paint.Align.LEFT.name()) ? 0 : Intrinsics.areEqual(name, Paint.Align.CENTER.name()) ? 1 : 2);
                        ((SpinnerWhite) moduleSettingsFragment.findViewById(R.id.spinner_locale_series)).setSelection(seriesModule.getLocaleType());
                        ((SpinnerWhite) moduleSettingsFragment.findViewById(R.id.spinner_date_series)).setSelection(seriesModule.getDateType());
                        ((SpinnerWhite) moduleSettingsFragment.findViewById(R.id.series_conversion_spinner)).setSelection(seriesModule.getTextConversion());
                        ((SpinnerWhite) moduleSettingsFragment.findViewById(R.id.spinner_lower_above)).setSelection(seriesModule.getLowerOrAbove() != 1 ? 1 : 0);
                    }
                    // Rich text gets the same alignment, locale, date and conversion positions as
                    // text, but it has no lower-or-above spinner.
                    if (richTextModule != null) {
                        SpinnerWhite alignmentSpinner = (SpinnerWhite) moduleSettingsFragment.findViewById(R.id.rich_text_alignment_spinner);
                        String name = richTextModule.getAlignment().name();
                        alignmentSpinner.setSelection(Intrinsics.areEqual(name, Paint.Align.LEFT.name()) ? 0 : Intrinsics.areEqual(name, Paint.Align.CENTER.name()) ? 1 : 2);
                        ((SpinnerWhite) moduleSettingsFragment.findViewById(R.id.spinner_locale_rich_text)).setSelection(richTextModule.getLocaleType());
                        ((SpinnerWhite) moduleSettingsFragment.findViewById(R.id.spinner_date_rich_text)).setSelection(richTextModule.getDateType());
                        ((SpinnerWhite) moduleSettingsFragment.findViewById(R.id.rich_text_conversion_spinner)).setSelection(richTextModule.getTextConversion());
                    }
                    // One listener object per setting kind serves all spinners of that kind. They
                    // are attached only after the positions above have been set.
                    AlignSpinnerListener alignSpinnerListener = new AlignSpinnerListener(moduleSettingsFragment);
                    ((SpinnerWhite) moduleSettingsFragment.findViewById(R.id.text_alignment_spinner)).setOnItemSelectedListener(alignSpinnerListener);
                    ((SpinnerWhite) moduleSettingsFragment.findViewById(R.id.text_alignment_series_spinner)).setOnItemSelectedListener(alignSpinnerListener);
                    ((SpinnerWhite) moduleSettingsFragment.findViewById(R.id.rich_text_alignment_spinner)).setOnItemSelectedListener(alignSpinnerListener);
                    // Shared by the series, text and rich text locale spinners.
                    LocaleSpinnerListener localeSpinnerListener = new LocaleSpinnerListener(moduleSettingsFragment);
                    ((SpinnerWhite) moduleSettingsFragment.findViewById(R.id.spinner_locale_series)).setOnItemSelectedListener(localeSpinnerListener);
                    ((SpinnerWhite) moduleSettingsFragment.findViewById(R.id.spinner_locale_text)).setOnItemSelectedListener(localeSpinnerListener);
                    ((SpinnerWhite) moduleSettingsFragment.findViewById(R.id.spinner_locale_rich_text)).setOnItemSelectedListener(localeSpinnerListener);
                    // Shared by the series, text and rich text date spinners.
                    DateTypeSpinnerListener dateTypeSpinnerListener = new DateTypeSpinnerListener(moduleSettingsFragment);
                    ((SpinnerWhite) moduleSettingsFragment.findViewById(R.id.spinner_date_series)).setOnItemSelectedListener(dateTypeSpinnerListener);
                    ((SpinnerWhite) moduleSettingsFragment.findViewById(R.id.spinner_date_text)).setOnItemSelectedListener(dateTypeSpinnerListener);
                    ((SpinnerWhite) moduleSettingsFragment.findViewById(R.id.spinner_date_rich_text)).setOnItemSelectedListener(dateTypeSpinnerListener);
                    // Shared by the text, rich text and series conversion spinners.
                    TextConversionSpinnerListener textConversionSpinnerListener = new TextConversionSpinnerListener(moduleSettingsFragment);
                    ((SpinnerWhite) moduleSettingsFragment.findViewById(R.id.text_conversion_spinner)).setOnItemSelectedListener(textConversionSpinnerListener);
                    ((SpinnerWhite) moduleSettingsFragment.findViewById(R.id.rich_text_conversion_spinner)).setOnItemSelectedListener(textConversionSpinnerListener);
                    ((SpinnerWhite) moduleSettingsFragment.findViewById(R.id.series_conversion_spinner)).setOnItemSelectedListener(textConversionSpinnerListener);
                    // Used only by the series lower-or-above spinner.
                    LowerOrAboveSpinnerListener lowerOrAboveSpinnerListener = new LowerOrAboveSpinnerListener(moduleSettingsFragment);
                    ((SpinnerWhite) moduleSettingsFragment.findViewById(R.id.spinner_lower_above)).setOnItemSelectedListener(lowerOrAboveSpinnerListener);
                    // Called last because bindModule sets locale and date spinner positions again,
                    // which needs the adapters above; it also shows the right section and fills
                    // every other value.
                    ModuleSettingsFragment.bindModule(ModuleSettingsFragment.this, selectedState.module);
                }
            }
        });
        // A ModuleSelected event only refills the views through bindModule. It attaches no
        // listeners and sets no adapters, so it relies on the ones set up by an earlier Selected
        // state.
        getViewModel().getActions().observe(getViewLifecycleOwner(), new Observer<WidgetEvent>() {
            @Override
            public void onChanged(WidgetEvent widgetEvent) {
                // Other WidgetEvent kinds are ignored.
                if (widgetEvent instanceof WidgetEvent.ModuleSelected) {
                    ModuleSettingsFragment.bindModule(ModuleSettingsFragment.this, ((WidgetEvent.ModuleSelected) widgetEvent).getModule());
                }
            }
        });
    }

    /**
     * The lazy runs this only when the view model has to be created in the activity's store, and
     * it gives the factory the Application.
     */
    private final class FactoryProducer extends Lambda<ViewModelFactory> implements Function0<ViewModelFactory> {
        public FactoryProducer() {
            super(0);
        }

        @Override
        public ViewModelFactory invoke() {
            // requireActivity throws IllegalStateException when the fragment is detached, so the
            // view model must first be read while the fragment is attached.
            Activity activity = ModuleSettingsFragment.this.requireActivity();
            Application application = activity.getApplication();
            return new ViewModelFactory(application);
        }
    }

    // Looks up views of the fragment's root once and caches them by id
    public View findViewById(int id) {
        // Created on first use, so a fragment that never looks up a view never allocates the map.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        // A missing entry and an entry stored as null, left by an earlier search that found no
        // view with that id, both lead to a new search under the root.
        if (view == null) {
            View rootView = getView();
            // getView() is null before onCreateView returns and after onDestroyView. Nothing is
            // cached in that case, so a call made once the view exists still finds the view.
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(id);
            // The result is stored even when it is null.
            this.viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after the hierarchy is torn down so that a recreated view is never given views
        // from the old one.
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    /**
     * Each picker id maps to one ModuleSetting carrying the new value; for example, 45 from the
     * rotation picker becomes Rotation(45) and goes to the view model.
     */
    @Override
    public void onValueChanged(int pickerId, int value) {
        switch (pickerId) {
            // The three font size pickers send the same FontSize setting, so the setting itself
            // does not say which picker changed.
            case R.id.number_picker_font_size_rich_text:
            case R.id.number_picker_font_size_series:
            case R.id.number_picker_font_size_text:
                getViewModel().viewStateOccurred(new ModuleSetting.FontSize(value));
                return;
            // The selected series item's font size has its own setting, apart from the shared
            // FontSize.
            case R.id.number_picker_font_size_series_selected:
                getViewModel().viewStateOccurred(new ModuleSetting.SelectedFontSize(value));
                return;
            case R.id.number_picker_max_lines:
                getViewModel().viewStateOccurred(new ModuleSetting.MaxLines(value));
                return;
            case R.id.number_picker_max_width_rich_text:
                getViewModel().viewStateOccurred(new ModuleSetting.MaxWidth(value));
                return;
            case R.id.number_picker_rect_height:
                getViewModel().viewStateOccurred(new ModuleSetting.Height(value));
                return;
            case R.id.number_picker_rect_stroke:
                getViewModel().viewStateOccurred(new ModuleSetting.Stroke(value));
                return;
            case R.id.number_picker_rect_width:
                getViewModel().viewStateOccurred(new ModuleSetting.Width(value));
                return;
            case R.id.number_picker_rotation:
                getViewModel().viewStateOccurred(new ModuleSetting.Rotation(value));
                return;
            case R.id.number_picker_spacing:
                getViewModel().viewStateOccurred(new ModuleSetting.Spacing(value));
                return;
            case R.id.number_picker_xoffset:
                getViewModel().viewStateOccurred(new ModuleSetting.XOffset(value));
                return;
            case R.id.number_picker_yoffset:
                getViewModel().viewStateOccurred(new ModuleSetting.YOffset(value));
                return;
            // An id with no case here is ignored and sends nothing to the view model.
            default:
                return;
        }
    }
}
