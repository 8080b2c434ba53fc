/*
 * Holds the position, font and text settings of a drawable text element and flattens them to and
 * from an Android Parcel. writeToParcel writes all eighteen fields in a fixed sequence, and
 * ParcelCreator reads them back in that same sequence.
 */
package com.devlomi.slorksit.data.model.modules

import android.graphics.Paint
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.model.module.TextModuleApi

@Keep
data class RichTextModule(val moduleName: String, override var moduleId: String, override val moduleType: Int, override var xOffset: Float, override var yOffset: Float, override var rotation: Float, override var index: Int = 0, override var fontName: String, override var fontSize: Float, override var fontColor: String, override var alignment: Paint.Align, override var localeType: Int, override var dateType: Int, override var text: String, var maxWidth: Int, var maxLines: Int, override var textToDraw: String = "", override var textConversion: Int = 0) : TextModuleApi, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * A Parcel keeps no field names, so each read takes whatever was written at the same position;
     * a field added here but not in createFromParcel shifts every later read.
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
        // The enum goes in by its constant name, for example CENTER, so valueOf can rebuild it.
        parcel.writeString(alignment.name)
        parcel.writeInt(localeType)
        parcel.writeInt(dateType)
        parcel.writeString(text)
        parcel.writeInt(maxWidth)
        parcel.writeInt(maxLines)
        parcel.writeString(textToDraw)
        parcel.writeInt(textConversion)
    }

    class ParcelCreator : Parcelable.Creator<RichTextModule> {
        override fun createFromParcel(parcel: Parcel): RichTextModule = with(parcel) {
            // Each readString is forced with !!, so a null string in the parcel throws rather than
            // producing a null field.
            RichTextModule(moduleName = readString()!!, moduleId = readString()!!, moduleType = readInt(), xOffset = readFloat(), yOffset = readFloat(), rotation = readFloat(), index = readInt(), fontName = readString()!!, fontSize = readFloat(), fontColor = readString()!!, alignment = Paint.Align.valueOf(readString()!!), localeType = readInt(), dateType = readInt(), text = readString()!!, maxWidth = readInt(), maxLines = readInt(), textToDraw = readString()!!, textConversion = readInt())
        }

        override fun newArray(size: Int): Array<RichTextModule?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RichTextModule> = ParcelCreator()
    }


}
