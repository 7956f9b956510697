package com.synetec.omnidriver.aidl.type

import android.os.Parcel
import android.os.Parcelable
import com.synetec.omnidriver.api.Error

/**
 * Status of a service call: code 0 (Error.NONE) is success, any other code is the
 * service's error, with its message.
 */
class ResultWrapper() : Parcelable {
    var code: Int = Error.NONE
    var message: String = ""

    constructor(code: Int, message: String) : this() {
        this.code = code
        this.message = message
    }

    val isSuccess: Boolean
        get() = code == Error.NONE

    val isFail: Boolean
        get() = !isSuccess

    /**
     * An APDU exchange reached the card: success, or ICCARD_SWDIFF, where the card answered with
     * a status word other than 9000 that the response data carries.
     */
    val isApduSuccess: Boolean
        get() = isSuccess || code == Error.ICCARD_SWDIFF

    override fun toString(): String = "ResultWrapper(code=$code, message=$message)"

    constructor(parcel: Parcel) : this() {
        readFromParcel(parcel)
    }

    fun readFromParcel(parcel: Parcel) {
        this.code = parcel.readInt()
        this.message = parcel.readString() ?: ""
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(code)
        parcel.writeString(message)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ResultWrapper> {
        override fun createFromParcel(parcel: Parcel): ResultWrapper {
            return ResultWrapper(parcel)
        }

        override fun newArray(size: Int): Array<ResultWrapper?> {
            return arrayOfNulls(size)
        }
    }
}
