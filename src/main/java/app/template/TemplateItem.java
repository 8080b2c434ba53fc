/*
 * An immutable value holding a template's text, description and pattern. It has value-based
 * equality and Parcelable support so it can travel in Android bundles. writeToParcel writes the
 * three strings in field order and ItemCreator reads them back in that same order, so the two must
 * change together.
 */
package app.template;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class TemplateItem implements Parcelable {
    public final String text;
    public final String description;
    public final String pattern;
    /**
     * The Android framework uses this to rebuild instances from a Parcel, and it must be named
     * CREATOR.
     */
    public static final Parcelable.Creator CREATOR = new ItemCreator();

    public TemplateItem(String text, String description, String pattern) {
        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter(description, "desc");
        Intrinsics.checkNotNullParameter(pattern, "pattern");
        this.text = text;
        this.description = description;
        this.pattern = pattern;
    }

    @Override
    public boolean equals(Object object) {
        if (this != object) {
            if (object instanceof TemplateItem) {
                TemplateItem other = (TemplateItem) object;
                // Two items are equal only when all three fields match, which agrees with hashCode
                // since both use the same fields.
                if (Intrinsics.areEqual(this.text, other.text) && Intrinsics.areEqual(this.description, other.description) && Intrinsics.areEqual(this.pattern, other.pattern)) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        Object value = this.text;
        // This is the usual 31-multiplier combination in the same field order as equals: ((h(text)
        // * 31) + h(description)) * 31 + h(pattern), with null hashing as 0.
        int t = (value != null ? value.hashCode() : 0) * 31;
        value = this.description;
        t = (t + (value != null ? value.hashCode() : 0)) * 31;
        value = this.pattern;
        return t + (value != null ? value.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "TemplateItem(text=" + this.text + ", desc=" + this.description + ", pattern=" + this.pattern + ")";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(this.text);
        parcel.writeString(this.description);
        parcel.writeString(this.pattern);
    }

    public static final class ItemCreator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "in");
            // The strings are read in the order writeToParcel wrote them. A null string read back
            // is rejected by the constructor's null checks with an exception.
            return new TemplateItem(parcel.readString(), parcel.readString(), parcel.readString());
        }

        @Override
        public final Object[] newArray(int size) {
            return new TemplateItem[size];
        }
    }
}
