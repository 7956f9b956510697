/*
 * Carries the card's activation response bytes across a binder call, writing and reading them as
 * one length-prefixed byte array in the same order on both sides.
 */
package com.synetec.omnidriver.aidl.rfcard

import android.os.Parcel
import android.os.Parcelable

/**
 * Out-parameter of IRFCardReader.activate: the card's answer to activation.
 */
class ActivateCardResult() : Parcelable {
    var respData: ByteArray = ByteArray(0)

    constructor(parcel: Parcel) : this() {
        readFromParcel(parcel)
    }

    fun readFromParcel(parcel: Parcel) {
        // A null array on the wire becomes an empty one, so respData is never null.
        this.respData = parcel.createByteArray() ?: ByteArray(0)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByteArray(respData)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ActivateCardResult> {
        override fun createFromParcel(parcel: Parcel): ActivateCardResult {
            return ActivateCardResult(parcel)
        }

        override fun newArray(size: Int): Array<ActivateCardResult?> {
            return arrayOfNulls(size)
        }
    }
}
