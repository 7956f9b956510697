/*
 * Declares the contract for a base device. It covers pairing, connecting by MAC or Wi-Fi with
 * results sent through OnBaseListener, opening and closing, and handing out BasePort and
 * BaseEthernet accessors.
 */
package com.synetec.omnidriver.api

import android.os.Bundle

interface Base {

    fun pairBase(listener: OnBaseListener)

    fun unpairBase(listener: OnBaseListener)

    fun getBaseStatus(): Int

    fun connect(mac: String,listener: OnBaseListener)

    fun callPairActivity()

    fun connectWifi(ssid: String, password: String,listener: OnBaseListener)

    fun openDevice(mode: Int = 0)

    fun closeDevice()

    fun getVersion(type: VersionType): String

    fun getSupportDevices(): List<String>

    fun getBasePort(bundle:Bundle=Bundle()) :BasePort

    fun getBaseEthernet(bundle:Bundle=Bundle()) :BaseEthernet
}
