package com.synetec.omnidriver.aidl.iccard

import android.os.Parcel
import android.os.Parcelable

/**
 * APDU command header sent to ICpuCardReader. The app builds none, so it carries no fields.
 */
class ApduCommand() : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ApduCommand> {
        override fun createFromParcel(parcel: Parcel): ApduCommand {
            return ApduCommand()
        }

        override fun newArray(size: Int): Array<ApduCommand?> {
            return arrayOfNulls(size)
        }
    }
}
