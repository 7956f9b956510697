package com.synetec.omnidriver.aidl.printer

import android.os.Parcel
import android.os.Parcelable

/**
 * Options of ICanvasPrinter.renderQrCode. The app sets none, so it carries no fields.
 */
class QrCodeStyle() : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<QrCodeStyle> {
        override fun createFromParcel(parcel: Parcel): QrCodeStyle {
            return QrCodeStyle()
        }

        override fun newArray(size: Int): Array<QrCodeStyle?> {
            return arrayOfNulls(size)
        }
    }
}
