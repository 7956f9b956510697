/*
 * Declares a magnetic card reader. searchCard reports track data as a Bundle through onCardSwipe,
 * or an Int code through onFail. stopSearch ends the wait.
 */
package com.synetec.omnidriver.api

import android.os.Bundle

interface MagCardReader {
    fun openDevice(mode: Int = 0)

    fun closeDevice()

    fun searchCard(option: Bundle, listener: OnSearchListener)

    fun stopSearch()

    fun setIndicatorLightOn()

    fun setIndicatorLightOff()

    fun setIndicatorLightDisplayStyle(lightMode: Int, lightColor: Int)

    fun setIndicatorLightControlMode(mode: Int)

    interface OnSearchListener {
        fun onCardSwipe(tracks: Bundle)

        fun onFail(error: Int)
    }
}
