/*
 * Declares beeper control: opening and closing, frequency and volume settings, and a timed beep
 * that can be stopped early.
 */
package com.synetec.omnidriver.api

interface Beeper {

    fun openDevice(mode: Int = 0)

    fun closeDevice()

    fun setBeepFrequency(frequency: Int)

    fun getBeepFrequency(): Int

    @Deprecated("This interface is deprecated and does not support modifying the buzzer volume.")
    fun setBeepVolume(volume: Int)

    fun getBeepVolume(): Int

    fun startBeep(timeMs: Int)

    fun stopBeep()
}
