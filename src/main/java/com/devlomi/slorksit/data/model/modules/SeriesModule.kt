/*
 * Holds the settings of one styled text module and lets it be passed between Android components as
 * a Parcel. writeToParcel flattens every constructor property into the parcel in a fixed sequence.
 * ParcelCreator, reached through the CREATOR field, rebuilds the object by reading that same
 * sequence by position, so the two lists must always change together. The alignment enum travels
 * as its name string.
 */
package com.devlomi.slorksit.data.model.modules

import android.graphics.Paint
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.model.module.StyledModule

/**
 * Keeps the class and its members from being removed or renamed during code shrinking, so the
 * CREATOR field can still be found by name.
 */
@Keep
data class SeriesModule(
    val moduleName: String = "",
    override var moduleId: String,
    override val moduleType: Int,
    override var xOffset: Float,
    override var yOffset: Float,
    override var rotation: Float,
    override var index: Int,
    var pattern: String,
    var itemsDispositionsOrder: Int,
    var textToDraw: String,
    override var fontName: String,
    override var fontSize: Float,
    override var fontColor: String,
    var selectedFontSize: Float,
    var selectedFontColor: String,
    var selectedFontName: String,
    var lowerOrAbove: Int,
    var spacing: Float,
    override var alignment: Paint.Align,
    override var localeType: Int,
    override var dateType: Int,
    override var textConversion: Int = 0,
) : StyledModule, Parcelable {
    /**
     * Returns 0 because none of the written fields is a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        val module = this
        dest.writeString(module.moduleName)
        dest.writeString(module.moduleId)
        dest.writeInt(module.moduleType)
        dest.writeFloat(module.xOffset)
        dest.writeFloat(module.yOffset)
        dest.writeFloat(module.rotation)
        dest.writeInt(module.index)
        dest.writeString(module.pattern)
        dest.writeInt(module.itemsDispositionsOrder)
        dest.writeString(module.textToDraw)
        dest.writeString(module.fontName)
        dest.writeFloat(module.fontSize)
        dest.writeString(module.fontColor)
        dest.writeFloat(module.selectedFontSize)
        dest.writeString(module.selectedFontColor)
        dest.writeString(module.selectedFontName)
        dest.writeInt(module.lowerOrAbove)
        dest.writeFloat(module.spacing)
        // Writing the name, for example CENTER, keeps the stored value independent of the enum's
        // order. createFromParcel turns it back with valueOf, which throws on an unknown name.
        dest.writeString(module.alignment.name)
        dest.writeInt(module.localeType)
        dest.writeInt(module.dateType)
        dest.writeInt(module.textConversion)
    }

    // Reads the fields back in the same order writeToParcel writes them.
    class ParcelCreator : Parcelable.Creator<SeriesModule> {
        override fun createFromParcel(parcel: Parcel): SeriesModule {
            // Arguments are positional and follow the constructor order, so moduleName must be
            // read first. Each readString()!! throws a NullPointerException if the parcel holds
            // null at that spot.
            return SeriesModule(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readFloat(),
                parcel.readString()!!,
                parcel.readFloat(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readFloat(),
                Paint.Align.valueOf(parcel.readString()!!),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
            )
        }

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<SeriesModule?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SeriesModule> = ParcelCreator()
    }
}
