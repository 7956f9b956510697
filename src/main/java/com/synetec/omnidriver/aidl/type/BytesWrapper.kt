package com.synetec.omnidriver.aidl.type

import android.os.Parcel
import android.os.Parcelable

/**
 * Out-parameter of a service call: the service fills data with bytes.
 * Only the reply carries it; what the caller puts in is never sent.
 */
class BytesWrapper() : Parcelable {
    var data: ByteArray = ByteArray(0)

    constructor(parcel: Parcel) : this() {
        readFromParcel(parcel)
    }

    fun readFromParcel(parcel: Parcel) {
        this.data = parcel.createByteArray() ?: ByteArray(0)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByteArray(data)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BytesWrapper> {
        override fun createFromParcel(parcel: Parcel): BytesWrapper {
            return BytesWrapper(parcel)
        }

        override fun newArray(size: Int): Array<BytesWrapper?> {
            return arrayOfNulls(size)
        }
    }
}
