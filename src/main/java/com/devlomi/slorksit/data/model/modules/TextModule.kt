/*
 * Holds one positioned, styled text element and lets it cross Android component boundaries as a
 * Parcelable. Its constructor fields carry the element's placement, font, colour, alignment,
 * locale and date settings, and its text. writeToParcel writes these fields in a fixed sequence,
 * and CREATOR reads them back in the same sequence to build a new instance.
 */
package com.devlomi.slorksit.data.model.modules

import android.graphics.Paint
import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import app.model.module.TextModuleApi

@Keep
data class TextModule(
    val moduleName: String,
    override var moduleId: String,
    override val moduleType: Int,
    override var xOffset: Float,
    override var yOffset: Float,
    override var rotation: Float,
    override var index: Int = 0,
    override var fontName: String,
    override var fontSize: Float,
    override var fontColor: String,
    override var alignment: Paint.Align,
    override var localeType: Int,
    override var dateType: Int,
    override var text: String,
    override var textToDraw: String = "",
    override var textConversion: Int = 0
) :
    TextModuleApi, Parcelable {


    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TextModule> {
            override fun createFromParcel(parcel: Parcel): TextModule {
                // Reads must follow writeToParcel's order exactly, since a Parcel has no field
                // names; each `!!` throws if a null string comes back.
                return TextModule(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readFloat(),
                    parcel.readFloat(),
                    parcel.readFloat(),
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readFloat(),
                    parcel.readString()!!,
                    Paint.Align.valueOf(parcel.readString()!!),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<TextModule?> {
                // The array starts filled with nulls, which the Parcelable.Creator contract
                // allows.
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        // Zero marks that no file descriptors are written into the parcel.
        return 0
    }

    /**
     * Any added or reordered field must change here and in createFromParcel together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(moduleName)
        parcel.writeString(moduleId)
        parcel.writeInt(moduleType)
        parcel.writeFloat(xOffset)
        parcel.writeFloat(yOffset)
        parcel.writeFloat(rotation)
        parcel.writeInt(index)
        parcel.writeString(fontName)
        parcel.writeFloat(fontSize)
        parcel.writeString(fontColor)
        parcel.writeString(alignment.name)
        parcel.writeInt(localeType)
        parcel.writeInt(dateType)
        parcel.writeString(text)
        parcel.writeString(textToDraw)
        parcel.writeInt(textConversion)
    }
}
