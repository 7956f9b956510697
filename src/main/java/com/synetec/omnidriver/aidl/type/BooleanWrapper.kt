package com.synetec.omnidriver.aidl.type

import android.os.Parcel
import android.os.Parcelable

/**
 * Out-parameter of a service call: the service fills data with a flag.
 * Only the reply carries it; what the caller puts in is never sent.
 */
class BooleanWrapper() : Parcelable {
    var data: Boolean = false

    constructor(parcel: Parcel) : this() {
        readFromParcel(parcel)
    }

    fun readFromParcel(parcel: Parcel) {
        this.data = parcel.readInt() != 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (data) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BooleanWrapper> {
        override fun createFromParcel(parcel: Parcel): BooleanWrapper {
            return BooleanWrapper(parcel)
        }

        override fun newArray(size: Int): Array<BooleanWrapper?> {
            return arrayOfNulls(size)
        }
    }
}
