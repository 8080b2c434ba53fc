/*
 * Models each edit the widget editor can request as its own small action object, so a handler
 * branches on the subclass and reads a typed payload through a public final field or getter.
 * Actions that carry data store the constructor arguments exactly as given, with no checks and no
 * copies. Most actions without data also expose a shared INSTANCE. ModuleSetting groups per-module
 * property changes behind one Object value, and WidgetType groups three setup choices. No
 * constructor here does more than box a primitive where needed, call super and assign fields.
 */
package app.alarm;

import android.graphics.Paint;
import android.net.Uri;

import app.model.module.WidgetModule;
import app.picker.AppParcel;

import com.devlomi.slorksit.data.importandexport.PrebuiltWidget;

import java.util.ArrayList;

/**
 * Root type of every action here, and it declares no members of its own, so all payload access
 * goes through a concrete subclass after an instanceof test or a cast.
 */
public abstract class WidgetEditAction {

    /**
     * The constructor is public, so subclasses can also be declared outside this file, and the
     * compiler does not limit the set of actions to the ones below.
     */
    public WidgetEditAction() {
    }

    /**
     * Carries one int. getValue and the public index field return the same number, so
     * TapActionChoice(2).getValue() is 2.
     */
    public static final class TapActionChoice extends WidgetEditAction {

        /**
         * The position picked in the tap action dialog.
         */
        public final int index;

        public final int getValue() {
            return this.index;
        }

        public TapActionChoice(int index) {
            super();
            this.index = index;
        }
    }

    /**
     * Move(2, 5) gives getValue() 2 and getToPosition() 5. Equal or negative positions are stored
     * as given, since nothing here compares or bounds them.
     */
    public static final class Move extends WidgetEditAction {

        public final int fromPosition;
        public final int toPosition;

        /**
         * getValue returns fromPosition; toPosition is read through getToPosition.
         */
        public final int getValue() {
            return this.fromPosition;
        }

        public final int getToPosition() {
            return this.toPosition;
        }

        /**
         * The argument order is from, then to; both are ints, so a swapped call still compiles.
         */
        public Move(int fromPosition, int toPosition) {
            super();
            this.fromPosition = fromPosition;
            this.toPosition = toPosition;
        }
    }

    /**
     * Uses the same element type as the list that MultiAppPickerActivity puts under
     * "extra_result_selection".
     */
    public static final class PickedApps extends WidgetEditAction {

        public final ArrayList<AppParcel> results;

        public final ArrayList<AppParcel> getValue() {
            return this.results;
        }

        /**
         * Stores the caller's list reference itself, so any later change the caller makes to that
         * list shows through getValue. A null list is accepted as well.
         */
        public PickedApps(ArrayList<AppParcel> results) {
            super();
            this.results = results;
        }
    }

    /**
     * Carries no data, so the action's class alone is the message, as with Close, Apply, Save and
     * the other INSTANCE holders.
     */
    public static final class ChooseWidgetType extends WidgetEditAction {

        /**
         * Constructors stay public, so new ChooseWidgetType() is a different object from its
         * INSTANCE; match no-argument actions with instanceof, not ==.
         */
        public static final ChooseWidgetType INSTANCE = new ChooseWidgetType();

        public ChooseWidgetType() {
            super();
        }
    }

    /**
     * Holds an int with no bounds, so a negative value such as -1 reaches getValue unchanged.
     */
    public static final class HijriOffset extends WidgetEditAction {

        public final int value;

        public final int getValue() {
            return this.value;
        }

        public HijriOffset(int value) {
            super();
            this.value = value;
        }
    }

    public static final class AddModule extends WidgetEditAction {

        /**
         * The module type to add, 1 to 4, with no range check.
         */
        public final int value;

        public final int getValue() {
            return this.value;
        }

        public AddModule(int value) {
            super();
            this.value = value;
        }
    }

    public static final class Close extends WidgetEditAction {

        public static final Close INSTANCE = new Close();

        public Close() {
            super();
        }
    }

    public static final class DuplicateSelected extends WidgetEditAction {

        public static final DuplicateSelected INSTANCE = new DuplicateSelected();

        public DuplicateSelected() {
            super();
        }
    }

    public static final class Apply extends WidgetEditAction {

        public static final Apply INSTANCE = new Apply();

        public Apply() {
            super();
        }
    }

    public static final class NewModule extends WidgetEditAction {

        public static final NewModule INSTANCE = new NewModule();

        public NewModule() {
            super();
        }
    }

    public static final class ImportFromUri extends WidgetEditAction {

        /**
         * ImportFromUri and ExportToUri both carry a Uri but are distinct kinds, so handlers must
         * test the exact class.
         */
        public final Uri uri;

        public final Uri getValue() {
            return this.uri;
        }

        /**
         * The Uri is stored as passed, null included. Nothing in this class opens or reads it.
         */
        public ImportFromUri(Uri uri) {
            super();
            this.uri = uri;
        }
    }

    public static final class Save extends WidgetEditAction {

        public static final Save INSTANCE = new Save();

        public Save() {
            super();
        }
    }

    public static final class Refresh extends WidgetEditAction {

        public static final Refresh INSTANCE = new Refresh();

        public Refresh() {
            super();
        }
    }

    /**
     * Carries a chosen PrebuiltWidget and, unlike most data-carrying actions here, exposes it only
     * through the public field, with no getter. Its simple name matches WidgetType.Prebuilt, which
     * carries nothing. Inside WidgetType the simple name Prebuilt resolves to that nested class,
     * so code there must write WidgetEditAction.Prebuilt to mean this one.
     */
    public static final class Prebuilt extends WidgetEditAction {

        public final PrebuiltWidget prebuiltWidget;

        /**
         * The parameter name differs from the field name, and the value is assigned directly, null
         * accepted.
         */
        public Prebuilt(PrebuiltWidget pickedWidget) {
            super();
            this.prebuiltWidget = pickedWidget;
        }
    }

    /**
     * Has the same shape as HijriOffset and LoadWidget, a single int behind getValue, so only the
     * class tells these actions apart.
     */
    public static final class DispositionOrder extends WidgetEditAction {

        public final int value;

        public final int getValue() {
            return this.value;
        }

        public DispositionOrder(int value) {
            super();
            this.value = value;
        }
    }

    public static final class Scale extends WidgetEditAction {

        /**
         * Unlike HijriOffset and DispositionOrder, the scale is a float.
         */
        public final float scale;

        public final float getScale() {
            return this.scale;
        }

        /**
         * Any float is kept, including 0, negative values and NaN. For example,
         * Scale(1.5f).getScale() returns 1.5.
         */
        public Scale(float scale) {
            super();
            this.scale = scale;
        }
    }

    /**
     * Carries the colour as an int, whereas FontColor, SelectedFontColor and RectColor under
     * ModuleSetting carry Strings. One handler cannot treat both forms alike without converting
     * between them.
     */
    public static final class BackgroundColor extends WidgetEditAction {

        public final int color;

        public final int getColor() {
            return this.color;
        }

        public BackgroundColor(int color) {
            super();
            this.color = color;
        }
    }

    public static final class ExportToUri extends WidgetEditAction {

        public final Uri uri;

        public final Uri getValue() {
            return this.uri;
        }

        public ExportToUri(Uri uri) {
            super();
            this.uri = uri;
        }
    }

    /**
     * The three widget types offered when a widget is set up, Prebuilt, Empty and Import, each
     * expose a single INSTANCE.
     */
    public static abstract class WidgetType extends WidgetEditAction {

        /**
         * WidgetType is abstract, so any instance is one of its concrete subclasses. A handler can
         * test instanceof WidgetType first, then tell Prebuilt, Empty and Import apart.
         */
        public WidgetType() {
            super();
        }

        public static final class Prebuilt extends WidgetType {

            public static final Prebuilt INSTANCE = new Prebuilt();

            public Prebuilt() {
                super();
            }
        }

        public static final class Empty extends WidgetType {

            public static final Empty INSTANCE = new Empty();

            public Empty() {
                super();
            }
        }

        public static final class Import extends WidgetType {

            public static final Import INSTANCE = new Import();

            public Import() {
                super();
            }
        }
    }

    public static final class ChooseTapAction extends WidgetEditAction {

        public static final ChooseTapAction INSTANCE = new ChooseTapAction();

        public ChooseTapAction() {
            super();
        }
    }

    /**
     * Holds the pattern string without parsing it, so an invalid pattern is stored as is. Any
     * error from it appears only where a handler applies it.
     */
    public static final class DatePattern extends WidgetEditAction {

        public final String pattern;

        public final String getPattern() {
            return this.pattern;
        }

        public DatePattern(String pattern) {
            super();
            this.pattern = pattern;
        }
    }

    /**
     * Has the same shape as DatePattern, a single String, so handlers must branch on the exact
     * class to know which pattern changed.
     */
    public static final class SeriesPattern extends WidgetEditAction {

        public final String pattern;

        public final String getPattern() {
            return this.pattern;
        }

        public SeriesPattern(String pattern) {
            super();
            this.pattern = pattern;
        }
    }

    public static abstract class ModuleSetting extends WidgetEditAction {

        /**
         * The value is boxed as Object, so readers must cast by subclass. Use Integer for
         * LowerOrAbove, TextConversion, DateType, MaxWidth, MaxLines and LocaleType, and Float for
         * Rotation, FontSize, SelectedFontSize, Stroke, Height, Spacing, Width, XOffset and YOffset.
         * Use String for SelectedFontColor, FontColor, SelectedFontName, RectColor, FontName and
         * Text, and Paint.Align for Alignment. A wrong cast throws ClassCastException.
         */
        public final Object value;

        /**
         * For example, new FontSize(12f).getValue() is a Float holding 12.0. Casting it with
         * (Float) succeeds, while (Integer) would not.
         */
        public final Object getValue() {
            return this.value;
        }

        /**
         * Accepts any Object, null included. Each subclass constructor below fixes the stored type
         * through its parameter, boxing primitives first.
         */
        public ModuleSetting(Object value) {
            super();
            this.value = value;
        }

        /**
         * Integer.valueOf returns cached Integer objects for values from -128 to 127, so two equal
         * small settings may share one object while larger ones may not. Compare the values with
         * equals, not ==.
         */
        public static final class LowerOrAbove extends ModuleSetting {

            public LowerOrAbove(int value) {
                super(Integer.valueOf(value));
            }
        }

        public static final class TextConversion extends ModuleSetting {

            public TextConversion(int value) {
                super(Integer.valueOf(value));
            }
        }

        public static final class Rotation extends ModuleSetting {

            public Rotation(float value) {
                super(Float.valueOf(value));
            }
        }

        public static final class DateType extends ModuleSetting {

            public DateType(int value) {
                super(Integer.valueOf(value));
            }
        }

        public static final class SelectedFontColor extends ModuleSetting {

            public SelectedFontColor(String value) {
                super(value);
            }
        }

        public static final class FontColor extends ModuleSetting {

            /**
             * FontColor holds a String, while LowerOrAbove and TextConversion hold an int.
             */
            public FontColor(String value) {
                super(value);
            }
        }

        public static final class MaxWidth extends ModuleSetting {

            public MaxWidth(int value) {
                super(Integer.valueOf(value));
            }
        }

        public static final class SelectedFontName extends ModuleSetting {

            public SelectedFontName(String value) {
                super(value);
            }
        }

        public static final class RectColor extends ModuleSetting {

            public RectColor(String value) {
                super(value);
            }
        }

        public static final class MaxLines extends ModuleSetting {

            public MaxLines(int value) {
                super(Integer.valueOf(value));
            }
        }

        public static final class FontSize extends ModuleSetting {

            public FontSize(float value) {
                super(Float.valueOf(value));
            }
        }

        public static final class SelectedFontSize extends ModuleSetting {

            public SelectedFontSize(float value) {
                super(Float.valueOf(value));
            }
        }

        public static final class LocaleType extends ModuleSetting {

            public LocaleType(int value) {
                super(Integer.valueOf(value));
            }
        }

        public static final class Stroke extends ModuleSetting {

            public Stroke(float value) {
                super(Float.valueOf(value));
            }
        }

        public static final class Height extends ModuleSetting {

            public Height(float value) {
                super(Float.valueOf(value));
            }
        }

        public static final class Spacing extends ModuleSetting {

            public Spacing(float value) {
                super(Float.valueOf(value));
            }
        }

        /**
         * Keeps the Paint.Align enum constant itself, so a handler can compare it with == against
         * Paint.Align.LEFT, CENTER or RIGHT.
         */
        public static final class Alignment extends ModuleSetting {

            public Alignment(Paint.Align value) {
                super(value);
            }
        }

        public static final class FontName extends ModuleSetting {

            public FontName(String value) {
                super(value);
            }
        }

        public static final class Width extends ModuleSetting {

            public Width(float value) {
                super(Float.valueOf(value));
            }
        }

        public static final class XOffset extends ModuleSetting {

            public XOffset(float value) {
                super(Float.valueOf(value));
            }
        }

        public static final class Text extends ModuleSetting {

            /**
             * The parameter is named text rather than value, and the String is stored unchanged.
             */
            public Text(String text) {
                super(text);
            }
        }

        public static final class YOffset extends ModuleSetting {

            public YOffset(float value) {
                super(Float.valueOf(value));
            }
        }
    }

    /**
     * Nudge(true, false, true) reads back as getHorizontal() true, getPositive() false and
     * getFast() true. No amount is carried, only the three flags.
     */
    public static final class Nudge extends WidgetEditAction {

        public final boolean horizontal;
        public final boolean positive;
        public final boolean fast;

        public final boolean getFast() {
            return this.fast;
        }

        public final boolean getPositive() {
            return this.positive;
        }

        public final boolean getHorizontal() {
            return this.horizontal;
        }

        /**
         * The order is horizontal, positive, fast; all three are booleans, so a swapped call still
         * compiles.
         */
        public Nudge(boolean horizontal, boolean positive, boolean fast) {
            super();
            this.horizontal = horizontal;
            this.positive = positive;
            this.fast = fast;
        }
    }

    public static final class ModuleChanged extends WidgetEditAction {

        /**
         * ModuleChanged and SelectModule hold the same module type; SelectModule exposes it as
         * getValue, not getModule.
         */
        public final WidgetModule module;

        public final WidgetModule getModule() {
            return this.module;
        }

        public ModuleChanged(WidgetModule module) {
            super();
            this.module = module;
        }
    }

    /**
     * For example, ModuleChecked(4, false) gives getValue() 4 and getChecked() false.
     */
    public static final class ModuleChecked extends WidgetEditAction {

        public final boolean checked;
        public final int index;

        public final int getValue() {
            return this.index;
        }

        public final boolean getChecked() {
            return this.checked;
        }

        /**
         * The index comes first and is kept even when checked is false; getValue returns it.
         */
        public ModuleChecked(int index, boolean checked) {
            super();
            this.index = index;
            this.checked = checked;
        }
    }

    /**
     * Unlike most data-free actions, it has no INSTANCE and its constructor is protected. Because
     * the class is final and cannot be subclassed, protected leaves only package access.
     */
    public static final class ExportToPath extends WidgetEditAction {

        protected ExportToPath() {
            super();
        }
    }

    public static final class SelectModule extends WidgetEditAction {

        public final WidgetModule module;

        public final WidgetModule getValue() {
            return this.module;
        }

        public SelectModule(WidgetModule module) {
            super();
            this.module = module;
        }
    }

    public static final class DeleteSelected extends WidgetEditAction {

        public static final DeleteSelected INSTANCE = new DeleteSelected();

        public DeleteSelected() {
            super();
        }
    }

    public static final class ClearSelection extends WidgetEditAction {

        public static final ClearSelection INSTANCE = new ClearSelection();

        public ClearSelection() {
            super();
        }
    }

    /**
     * Carries the id as a plain int with no check, so 0 or a negative id reaches handlers
     * unchanged through getValue.
     */
    public static final class LoadWidget extends WidgetEditAction {

        public final int appWidgetId;

        public final int getValue() {
            return this.appWidgetId;
        }

        public LoadWidget(int appWidgetId) {
            super();
            this.appWidgetId = appWidgetId;
        }
    }

    public static final class ImportFromFile extends WidgetEditAction {

        /**
         * The same rule as ExportToPath applies: only app.alarm code can construct it, and it
         * carries no data.
         */
        protected ImportFromFile() {
            super();
        }
    }
}
