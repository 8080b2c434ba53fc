/*
 * Holds a widget module that carries only a name, id, type, position offsets, rotation and index,
 * and moves it across Android Parcels. writeToParcel flattens the fields, and the CREATOR
 * companion rebuilds an instance by reading them back in the same order.
 */
package com.devlomi.slorksit.data.model.modules

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.model.module.WidgetModule

@Keep
data class PlaceholderModule(
    val moduleName: String,
    override var moduleId: String,
    override val moduleType: Int,
    override var xOffset: Float,
    override var yOffset: Float,
    override var rotation: Float,
    override var index: Int
) : WidgetModule, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here is the wire format: createFromParcel reads positionally, so reordering or
     * adding a write without the matching read shifts every later value into the wrong property.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(moduleName)
        parcel.writeString(moduleId)
        parcel.writeInt(moduleType)
        parcel.writeFloat(xOffset)
        parcel.writeFloat(yOffset)
        parcel.writeFloat(rotation)
        parcel.writeInt(index)
    }

    companion object CREATOR : Parcelable.Creator<PlaceholderModule> {
        override fun createFromParcel(parcel: Parcel): PlaceholderModule {
            return PlaceholderModule(
                parcel.readString()!!, // moduleName
                parcel.readString()!!, // moduleId
                parcel.readInt(), // moduleType
                parcel.readFloat(), // x
                parcel.readFloat(), // y
                parcel.readFloat(), // rotation
                parcel.readInt(), // index
            )
        }

        override fun newArray(size: Int): Array<PlaceholderModule?> {
            return arrayOfNulls(size)
        }
    }
}
