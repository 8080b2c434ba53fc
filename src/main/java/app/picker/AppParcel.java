/*
 * Carries an app's label and package name through a Parcel, leaving out the icon, id and selection
 * flag of AppInfo. writeToParcel writes the label first and then packageName, and the Parcel
 * constructor must read them back in that same order.
 */
package app.picker;

import android.os.Parcel;
import android.os.Parcelable;

public class AppParcel implements Parcelable {

    public String label;
    public String packageName;

    public AppParcel(AppInfo appInfo) {
        this.packageName = appInfo.packageName;
        this.label = appInfo.label;
    }

    public AppParcel(Parcel in) {
        label = in.readString();
        packageName = in.readString();
    }

    public static final Creator<AppParcel> CREATOR = new Creator<AppParcel>() {
        @Override
        public AppParcel createFromParcel(Parcel in) {
            return new AppParcel(in);
        }

        @Override
        public AppParcel[] newArray(int size) {
            return new AppParcel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order must match the Parcel constructor: label first, then packageName.
        parcel.writeString(label);
        parcel.writeString(packageName);
    }

    public String getPackageName() {
        return packageName;
    }
}
