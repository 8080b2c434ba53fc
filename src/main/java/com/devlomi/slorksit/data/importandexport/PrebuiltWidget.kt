/*
 * Bundles a widget definition, its modules, a preview bitmap and a file name so they can travel
 * through an Android Parcel. writeToParcel writes the widget, the module count, each module, the
 * bitmap and then the name, and the Parcel constructor reads them back positionally, so both must
 * change together.
 */
package com.devlomi.slorksit.data.importandexport

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.model.module.WidgetModule
import com.devlomi.slorksit.data.model.WidgetItem

@Keep
data class PrebuiltWidget(val widget:WidgetItem,val modules:List<WidgetModule>,val previewImg:Bitmap,val widgetFileName:String):Parcelable {
    // Reads the fields in the same order writeToParcel writes them
    constructor(parcel: Parcel) : this(
            WidgetItem.CREATOR.createFromParcel(parcel),
            kotlin.run {
                // The count written by writeToParcel bounds the loop, and a count of zero yields
                // an empty list.
                var size = parcel.readInt()
                ArrayList<WidgetModule>(size).apply {
                    while (size != 0) {
                        // Each module is read with this class's class loader, and a null entry
                        // throws because of the non-null assertion.
                        add(parcel.readParcelable<WidgetModule>(PrebuiltWidget::class.java.classLoader)!!)
                        size--
                    }
                }
            },
            Bitmap.CREATOR.createFromParcel(parcel),
            parcel.readString()!!) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // No type marker is written here, so the reader calls WidgetItem.CREATOR directly instead
        // of readParcelable.
        widget.writeToParcel(parcel,0)
        parcel.writeInt(modules.size)
        modules.forEach {
            parcel.writeParcelable(it,flags)
        }
        previewImg.writeToParcel(parcel,0)
        parcel.writeString(widgetFileName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PrebuiltWidget> {
        override fun createFromParcel(parcel: Parcel): PrebuiltWidget {
            return PrebuiltWidget(parcel)
        }

        override fun newArray(size: Int): Array<PrebuiltWidget?> {
            return arrayOfNulls(size)
        }
    }
}
