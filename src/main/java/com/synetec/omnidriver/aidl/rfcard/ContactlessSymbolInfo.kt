/*
 * Carries five integers that place a contactless symbol and moves them across a Binder Parcel. The
 * empty constructor leaves every field at zero, and the Parcel constructor fills the fields
 * through readFromParcel.
 */
package com.synetec.omnidriver.aidl.rfcard

import android.os.Parcel
import android.os.Parcelable

class ContactlessSymbolInfo() : Parcelable {
    var displayId: Int=0
    var left: Int=0
    var top: Int=0
    var width: Int=0
    var height: Int=0

    constructor(parcel: Parcel):this(){
        readFromParcel(parcel)
    }

    /**
     * Reads in exactly the order writeToParcel writes. Because every field is an Int, swapping two
     * reads would silently mix up values rather than fail.
     */
    fun readFromParcel(parcel: Parcel) {
        this.displayId = parcel.readInt()
        this.left = parcel.readInt()
        this.top = parcel.readInt()
        this.width = parcel.readInt()
        this.height = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(displayId)
        parcel.writeInt(left)
        parcel.writeInt(top)
        parcel.writeInt(width)
        parcel.writeInt(height)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ContactlessSymbolInfo> {
        override fun createFromParcel(parcel: Parcel): ContactlessSymbolInfo {
            return ContactlessSymbolInfo(parcel)
        }

        override fun newArray(size: Int): Array<ContactlessSymbolInfo?> {
            return arrayOfNulls(size)
        }
    }

}
