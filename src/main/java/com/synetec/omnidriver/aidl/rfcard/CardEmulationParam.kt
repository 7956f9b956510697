/*
 * Sends a parameter object with no content over binder: nothing is written, and the reader builds
 * a new instance without reading.
 */
package com.synetec.omnidriver.aidl.rfcard

import android.os.Parcel
import android.os.Parcelable

/**
 * Parameters of IRFCardReader.startCardEmulation. The app sets none, so it carries no
 * fields.
 */
class CardEmulationParam() : Parcelable {

    /**
     * Any field added here must be read back in createFromParcel in this same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CardEmulationParam> {
        override fun createFromParcel(parcel: Parcel): CardEmulationParam {
            return CardEmulationParam()
        }

        override fun newArray(size: Int): Array<CardEmulationParam?> {
            return arrayOfNulls(size)
        }
    }
}
