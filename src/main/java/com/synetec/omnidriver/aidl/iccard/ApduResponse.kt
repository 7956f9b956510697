package com.synetec.omnidriver.aidl.iccard

import android.os.Parcel
import android.os.Parcelable

/**
 * Out-parameter of ICpuCardReader.sendApdu and receiveApdu. The app reads none of its
 * fields, so it carries none.
 */
class ApduResponse() : Parcelable {

    fun readFromParcel(parcel: Parcel) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ApduResponse> {
        override fun createFromParcel(parcel: Parcel): ApduResponse {
            return ApduResponse()
        }

        override fun newArray(size: Int): Array<ApduResponse?> {
            return arrayOfNulls(size)
        }
    }
}
