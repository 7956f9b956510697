/*
 * An empty Parcelable whose writeToParcel writes nothing and whose createFromParcel reads nothing,
 * so each side just builds a fresh instance.
 */
package com.synetec.omnidriver.aidl.printer

import android.os.Parcel
import android.os.Parcelable

/**
 * Options of ICanvasPrinter.renderBarCode. The app sets none, so it carries no fields.
 */
class BarcodeStyle() : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BarcodeStyle> {
        /**
         * Consumes no bytes, matching writeToParcel, so any values after it in the parcel stay
         * aligned.
         */
        override fun createFromParcel(parcel: Parcel): BarcodeStyle {
            return BarcodeStyle()
        }

        override fun newArray(size: Int): Array<BarcodeStyle?> {
            return arrayOfNulls(size)
        }
    }
}
