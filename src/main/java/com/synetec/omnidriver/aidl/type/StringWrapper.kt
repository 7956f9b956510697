package com.synetec.omnidriver.aidl.type

import android.os.Parcel
import android.os.Parcelable

/**
 * Out-parameter of a service call: the service fills data with a text.
 * Only the reply carries it; what the caller puts in is never sent.
 */
class StringWrapper() : Parcelable {
    var data: String = ""

    constructor(parcel: Parcel) : this() {
        readFromParcel(parcel)
    }

    fun readFromParcel(parcel: Parcel) {
        this.data = parcel.readString() ?: ""
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(data)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StringWrapper> {
        override fun createFromParcel(parcel: Parcel): StringWrapper {
            return StringWrapper(parcel)
        }

        override fun newArray(size: Int): Array<StringWrapper?> {
            return arrayOfNulls(size)
        }
    }
}
