package com.synetec.omnidriver.aidl.printer

import android.os.Parcel
import android.os.Parcelable

/**
 * Options of ICanvasPrinter.renderShape. The app sets none, so it carries no fields.
 */
class ShapeStyle() : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ShapeStyle> {
        override fun createFromParcel(parcel: Parcel): ShapeStyle {
            return ShapeStyle()
        }

        override fun newArray(size: Int): Array<ShapeStyle?> {
            return arrayOfNulls(size)
        }
    }
}
