package com.synetec.omnidriver.aidl.printer

import android.os.Parcel
import android.os.Parcelable

/**
 * Options of ICanvasPrinter.renderImage. The app sets none, so it carries no fields.
 */
class ImageStyle() : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ImageStyle> {
        override fun createFromParcel(parcel: Parcel): ImageStyle {
            return ImageStyle()
        }

        override fun newArray(size: Int): Array<ImageStyle?> {
            return arrayOfNulls(size)
        }
    }
}
