/*
 * Holds a rectangle widget module, which is the shared module fields plus width, height, stroke
 * and a color string, passed between Android components as a Parcel. writeToParcel emits the
 * fields in constructor order, and the CREATOR companion reads them back in that order to rebuild
 * the instance.
 */
package com.devlomi.slorksit.data.model.modules

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.model.module.WidgetModule

@Keep
data class RectModule(
    val moduleName: String = "",
    override var moduleId: String,
    override val moduleType: Int,
    override var xOffset: Float,
    override var yOffset: Float,
    override var rotation: Float,
    override var index: Int = 0,
    var width: Float,
    var height: Float,
    var stroke: Float,
    var color: String
) : WidgetModule, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The seven shared fields come first, in the same order PlaceholderModule uses, then the four
     * rectangle fields; createFromParcel must read them in exactly this sequence.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(moduleName)
        parcel.writeString(moduleId)
        parcel.writeInt(moduleType)
        parcel.writeFloat(xOffset)
        parcel.writeFloat(yOffset)
        parcel.writeFloat(rotation)
        parcel.writeInt(index)
        parcel.writeFloat(width)
        parcel.writeFloat(height)
        parcel.writeFloat(stroke)
        parcel.writeString(color)
    }

    companion object CREATOR : Parcelable.Creator<RectModule> {
        override fun createFromParcel(parcel: Parcel): RectModule {
            return RectModule(
                parcel.readString()!!, // moduleName
                parcel.readString()!!, // moduleId
                parcel.readInt(), // moduleType
                parcel.readFloat(), // x
                parcel.readFloat(), // y
                parcel.readFloat(), // rotation
                parcel.readInt(), // index
                parcel.readFloat(), // width
                parcel.readFloat(), // height
                parcel.readFloat(), // stroke
                parcel.readString()!!, // color
            )
        }

        override fun newArray(size: Int): Array<RectModule?> {
            return arrayOfNulls(size)
        }
    }
}
