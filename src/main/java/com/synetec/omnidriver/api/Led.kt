/*
 * Declares switching lights by LightId, a simulated LED with an enable flag and a color mode, and
 * a physical-LED check.
 */
package com.synetec.omnidriver.api

interface Led {
    fun turnOn(lightId: LightId)

    fun turnOff(lightId: LightId)

    fun setSimulateLedEnabled(enable: Boolean)


    fun setSimulateLedColorMode(colorMode: Int)

    fun getSimulateLedColorMode(): Int

    fun openDevice(mode: Int = 0)

    fun closeDevice()

    fun hasPhysicalLed(): Boolean


    fun isSimulateLedEnabled(): Boolean
}
