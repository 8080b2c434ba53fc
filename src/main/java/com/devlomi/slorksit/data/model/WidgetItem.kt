/*
 * Holds one widget's settings and flattens them into a Parcel field by field. writeToParcel writes
 * the thirteen properties in declaration order, with modules as a count followed by its strings.
 * The Parcel constructor reads them positionally in that same order, so adding or reordering a
 * property needs matching edits in both places.
 */
package com.devlomi.slorksit.data.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class WidgetItem(val widgetName:String,val appWidgetId:Int=0,val widgetId:String,val widgetHeight:Int=0,val widgetWidth:Int=0,
                      var hijriOffset:Int=0,
                      var userScaling:Int=100,var scaling:Float=1f,
                      val widgetSize:String,var backgroundColor:String,var onTapAction:String,var isConfigured:Boolean = false,var modules:ArrayList<String> = arrayListOf()):Parcelable {
    /**
     * The primary constructor's defaults are never used on this path, because every argument comes
     * from the parcel.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readFloat(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt()!= 0,
            kotlin.run {
                // The size prefix bounds the loop, so zero leaves the list empty, and a null
                // string throws.
                val size=parcel.readInt()
                ArrayList<String>(size).apply {
                    var index=0
                    while (index != size){
                        add(parcel.readString()!!)
                        index++
                    }
                }
            }) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(widgetName)
        parcel.writeInt(appWidgetId)
        parcel.writeString(widgetId)
        parcel.writeInt(widgetHeight)
        parcel.writeInt(widgetWidth)
        parcel.writeInt(hijriOffset)
        parcel.writeInt(userScaling)
        parcel.writeFloat(scaling)
        parcel.writeString(widgetSize)
        parcel.writeString(backgroundColor)
        parcel.writeString(onTapAction)
        // The boolean is stored as 1 or 0 and restored by comparing the int with zero.
        parcel.writeInt(if(isConfigured) 1 else 0)
        // The count goes first so the reader knows how many strings follow.
        parcel.writeInt(modules.size)
        modules.forEach {
            parcel.writeString(it)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WidgetItem> {
        override fun createFromParcel(parcel: Parcel): WidgetItem {
            return WidgetItem(parcel)
        }

        override fun newArray(size: Int): Array<WidgetItem?> {
            return arrayOfNulls(size)
        }
    }
}
