package com.synetec.omnidriver.aidl.scanner

import android.os.Parcel
import android.os.Parcelable

/**
 * Result that a scan delivers through OnScanListener. The app reads none of its fields, so
 * it carries none.
 */
class ScanResult() : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ScanResult> {
        override fun createFromParcel(parcel: Parcel): ScanResult {
            return ScanResult()
        }

        override fun newArray(size: Int): Array<ScanResult?> {
            return arrayOfNulls(size)
        }
    }
}
