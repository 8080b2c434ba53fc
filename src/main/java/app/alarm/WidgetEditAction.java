package app.alarm;

import android.graphics.Paint;
import android.net.Uri;

import app.model.module.WidgetModule;
import app.picker.AppParcel;

import com.devlomi.slorksit.data.importandexport.PrebuiltWidget;

import java.util.ArrayList;

/**
 * This is the base of every editor action, and each nested class is one kind of action. None of
 * them checks its arguments, so a null Uri, pattern or list passes through.
 */
public abstract class WidgetEditAction {

    public WidgetEditAction() {
    }

    public static final class Index extends WidgetEditAction {

        /**
         * Index and Position both hold one int; only the class tells them apart.
         */
        public final int index;

        public final int getValue() {
            return this.index;
        }

        public Index(int index) {
            super();
            this.index = index;
        }
    }

    public static final class Padding extends WidgetEditAction {

        public final int left;
        public final int top;

        /**
         * getValue returns left; top is read through getTop.
         */
        public final int getValue() {
            return this.left;
        }

        public final int getTop() {
            return this.top;
        }

        /**
         * The argument order is left, then top; both are ints, so a swapped call still compiles.
         */
        public Padding(int left, int top) {
            super();
            this.left = left;
            this.top = top;
        }
    }

    public static final class Results extends WidgetEditAction {

        /**
         * The list passed in is stored as is, not copied, so later changes by the caller show up
         * here.
         */
        public final ArrayList<AppParcel> results;

        public final ArrayList<AppParcel> getValue() {
            return this.results;
        }

        public Results(ArrayList<AppParcel> results) {
            super();
            this.results = results;
        }
    }

    public static final class Open extends WidgetEditAction {

        /**
         * Constructors stay public, so new Open() is a different object from Open.INSTANCE; match
         * no-argument actions with instanceof, not ==.
         */
        public static final Open INSTANCE = new Open();

        public Open() {
            super();
        }
    }

    public static final class Size extends WidgetEditAction {

        public final int value;

        public final int getValue() {
            return this.value;
        }

        public Size(int value) {
            super();
            this.value = value;
        }
    }

    public static final class Alpha extends WidgetEditAction {

        /**
         * Alpha and Opacity each carry a bare int with no range check, and they are separate
         * kinds.
         */
        public final int value;

        public final int getValue() {
            return this.value;
        }

        public Alpha(int value) {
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

    public static final class Clear extends WidgetEditAction {

        public static final Clear INSTANCE = new Clear();

        public Clear() {
            super();
        }
    }

    public static final class Apply extends WidgetEditAction {

        public static final Apply INSTANCE = new Apply();

        public Apply() {
            super();
        }
    }

    public static final class Undo extends WidgetEditAction {

        public static final Undo INSTANCE = new Undo();

        public Undo() {
            super();
        }
    }

    public static final class ImageUri extends WidgetEditAction {

        /**
         * ImageUri and ImagePicked both carry a Uri but are distinct kinds, so handlers must test
         * the exact class.
         */
        public final Uri uri;

        public final Uri getValue() {
            return this.uri;
        }

        public ImageUri(Uri uri) {
            super();
            this.uri = uri;
        }
    }

    public static final class Cancel extends WidgetEditAction {

        public static final Cancel INSTANCE = new Cancel();

        public Cancel() {
            super();
        }
    }

    public static final class Confirm extends WidgetEditAction {

        public static final Confirm INSTANCE = new Confirm();

        public Confirm() {
            super();
        }
    }

    public static final class Prebuilt extends WidgetEditAction {

        /**
         * There is no getter; read the field directly.
         */
        public final PrebuiltWidget prebuiltWidget;

        public Prebuilt(PrebuiltWidget pickedWidget) {
            super();
            this.prebuiltWidget = pickedWidget;
        }
    }

    public static final class Rotation extends WidgetEditAction {

        public final int value;

        public final int getValue() {
            return this.value;
        }

        public Rotation(int value) {
            super();
            this.value = value;
        }
    }

    public static final class Scale extends WidgetEditAction {

        /**
         * Unlike Size and Rotation, the scale is a float.
         */
        public final float scale;

        public final float getScale() {
            return this.scale;
        }

        public Scale(float scale) {
            super();
            this.scale = scale;
        }
    }

    public static final class Position extends WidgetEditAction {

        public final int position;

        public final int getPosition() {
            return this.position;
        }

        public Position(int position) {
            super();
            this.position = position;
        }
    }

    public static final class ImagePicked extends WidgetEditAction {

        public final Uri uri;

        public final Uri getValue() {
            return this.uri;
        }

        public ImagePicked(Uri uri) {
            super();
            this.uri = uri;
        }
    }

    /**
     * The three modes, Dark, System and Light, each expose a single INSTANCE.
     */
    public static abstract class ThemeMode extends WidgetEditAction {

        public ThemeMode() {
            super();
        }

        public static final class Dark extends ThemeMode {

            public static final Dark INSTANCE = new Dark();

            public Dark() {
                super();
            }
        }

        /**
         * Inside ThemeMode and its nested classes, the simple name System means this class, so
         * java.lang.System must be written in full there.
         */
        public static final class System extends ThemeMode {

            public static final System INSTANCE = new System();

            public System() {
                super();
            }
        }

        public static final class Light extends ThemeMode {

            public static final Light INSTANCE = new Light();

            public Light() {
                super();
            }
        }
    }

    public static final class Preview extends WidgetEditAction {

        public static final Preview INSTANCE = new Preview();

        public Preview() {
            super();
        }
    }

    public static final class DatePattern extends WidgetEditAction {

        public final String pattern;

        public final String getPattern() {
            return this.pattern;
        }

        /**
         * The pattern is stored as given; nothing here parses or validates it.
         */
        public DatePattern(String pattern) {
            super();
            this.pattern = pattern;
        }
    }

    public static final class TimePattern extends WidgetEditAction {

        public final String pattern;

        public final String getPattern() {
            return this.pattern;
        }

        public TimePattern(String pattern) {
            super();
            this.pattern = pattern;
        }
    }

    public static abstract class TextStyle extends WidgetEditAction {

        /**
         * The value is boxed as Object, so readers must cast by subclass. Use Integer for Shade,
         * Tint, Weight, Count, Offset and Gravity, and Float for ScaleX, Kerning, Leading, Radius,
         * Height, TextSize, Width, LineSpacing and LetterSpacing. Use String for Label, Color,
         * Prefix, Suffix, FontName and FontFamily, and Paint.Align for Alignment. A wrong cast
         * throws ClassCastException.
         */
        public final Object value;

        public final Object getValue() {
            return this.value;
        }

        public TextStyle(Object value) {
            super();
            this.value = value;
        }

        public static final class Shade extends TextStyle {

            public Shade(int value) {
                // Boxed with Integer.valueOf, so getValue never returns a primitive int.
                super(Integer.valueOf(value));
            }
        }

        public static final class Tint extends TextStyle {

            public Tint(int value) {
                super(Integer.valueOf(value));
            }
        }

        public static final class ScaleX extends TextStyle {

            public ScaleX(float value) {
                super(Float.valueOf(value));
            }
        }

        public static final class Weight extends TextStyle {

            public Weight(int value) {
                super(Integer.valueOf(value));
            }
        }

        public static final class Label extends TextStyle {

            public Label(String value) {
                super(value);
            }
        }

        public static final class Color extends TextStyle {

            /**
             * Color holds a String, while Shade and Tint hold an int.
             */
            public Color(String value) {
                super(value);
            }
        }

        public static final class Count extends TextStyle {

            public Count(int value) {
                super(Integer.valueOf(value));
            }
        }

        public static final class Prefix extends TextStyle {

            public Prefix(String value) {
                super(value);
            }
        }

        public static final class Suffix extends TextStyle {

            public Suffix(String value) {
                super(value);
            }
        }

        public static final class Offset extends TextStyle {

            public Offset(int value) {
                super(Integer.valueOf(value));
            }
        }

        public static final class Kerning extends TextStyle {

            public Kerning(float value) {
                super(Float.valueOf(value));
            }
        }

        public static final class Leading extends TextStyle {

            public Leading(float value) {
                super(Float.valueOf(value));
            }
        }

        public static final class Gravity extends TextStyle {

            public Gravity(int value) {
                super(Integer.valueOf(value));
            }
        }

        public static final class Radius extends TextStyle {

            public Radius(float value) {
                super(Float.valueOf(value));
            }
        }

        public static final class Height extends TextStyle {

            public Height(float value) {
                super(Float.valueOf(value));
            }
        }

        public static final class TextSize extends TextStyle {

            public TextSize(float value) {
                super(Float.valueOf(value));
            }
        }

        public static final class Alignment extends TextStyle {

            public Alignment(Paint.Align value) {
                super(value);
            }
        }

        public static final class FontName extends TextStyle {

            public FontName(String value) {
                super(value);
            }
        }

        public static final class Width extends TextStyle {

            public Width(float value) {
                super(Float.valueOf(value));
            }
        }

        public static final class LineSpacing extends TextStyle {

            public LineSpacing(float value) {
                super(Float.valueOf(value));
            }
        }

        public static final class FontFamily extends TextStyle {

            public FontFamily(String text) {
                super(text);
            }
        }

        public static final class LetterSpacing extends TextStyle {

            public LetterSpacing(float f1) {
                super(Float.valueOf(f1));
            }
        }
    }

    public static final class TextFlags extends WidgetEditAction {

        public final boolean bold;
        public final boolean italic;
        public final boolean underline;

        public final boolean getUnderline() {
            return this.underline;
        }

        public final boolean getItalic() {
            return this.italic;
        }

        public final boolean getBold() {
            return this.bold;
        }

        /**
         * The order is bold, italic, underline; all three are booleans, so a swapped call still
         * compiles.
         */
        public TextFlags(boolean bold, boolean italic, boolean underline) {
            super();
            this.bold = bold;
            this.italic = italic;
            this.underline = underline;
        }
    }

    public static final class ModuleChanged extends WidgetEditAction {

        /**
         * ModuleChanged and ModuleRemoved hold the same module type; ModuleRemoved exposes it as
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

    public static final class Border extends WidgetEditAction {

        public final boolean visible;
        public final int width;

        public final int getValue() {
            return this.width;
        }

        public final boolean getVisible() {
            return this.visible;
        }

        /**
         * Width comes first and is kept even when visible is false; getValue returns it.
         */
        public Border(int width, boolean visible) {
            super();
            this.width = width;
            this.visible = visible;
        }
    }

    public static final class Placeholder extends WidgetEditAction {

        /**
         * A protected constructor on a final class means only code in app.alarm can create one,
         * and there is no shared INSTANCE.
         */
        protected Placeholder() {
            super();
        }
    }

    public static final class ModuleRemoved extends WidgetEditAction {

        public final WidgetModule module;

        public final WidgetModule getValue() {
            return this.module;
        }

        public ModuleRemoved(WidgetModule module) {
            super();
            this.module = module;
        }
    }

    public static final class Back extends WidgetEditAction {

        public static final Back INSTANCE = new Back();

        public Back() {
            super();
        }
    }

    public static final class Done extends WidgetEditAction {

        public static final Done INSTANCE = new Done();

        public Done() {
            super();
        }
    }

    public static final class Opacity extends WidgetEditAction {

        public final int opacity;

        public final int getValue() {
            return this.opacity;
        }

        public Opacity(int opacity) {
            super();
            this.opacity = opacity;
        }
    }

    public static final class Empty2 extends WidgetEditAction {

        /**
         * The same rule as Placeholder applies: only app.alarm code can construct it, and it
         * carries no data.
         */
        protected Empty2() {
            super();
        }
    }
}
