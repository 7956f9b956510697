package com.synetec.omnidriver.aidl.type

import android.os.Parcel
import android.os.Parcelable

/**
 * Out-parameter of a service call: the service fills data with a number.
 * Only the reply carries it; what the caller puts in is never sent.
 */
class IntWrapper() : Parcelable {
    var data: Int = 0

    constructor(parcel: Parcel) : this() {
        readFromParcel(parcel)
    }

    fun readFromParcel(parcel: Parcel) {
        this.data = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(data)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<IntWrapper> {
        override fun createFromParcel(parcel: Parcel): IntWrapper {
            return IntWrapper(parcel)
        }

        override fun newArray(size: Int): Array<IntWrapper?> {
            return arrayOfNulls(size)
        }
    }
}
