/*
 * Declares the contact IC card reader contract. It covers opening and closing, waiting for a card
 * through searchCard with OnSearchListener callbacks, and powering the card up and down. APDUs are
 * exchanged either as ApduCommand and ApduResponse objects or as raw byte arrays, with extended
 * forms.
 */
package com.synetec.omnidriver.api

import android.os.Bundle
import com.synetec.omnidriver.aidl.iccard.ApduCommand
import com.synetec.omnidriver.aidl.iccard.ApduResponse
import com.synetec.omnidriver.aidl.type.IntWrapper

interface ICCardReader {
    fun openDevice(mode: Int = 0)

    fun closeDevice()

    fun isCardIn(): Boolean

    fun getTokenId(): Int

    fun searchCard(option: Bundle, listener: OnSearchListener)

    fun searchCard(listener: OnSearchListener)

    fun stopSearch()

    fun powerUp(protocol: IntWrapper): ByteArray

    fun powerDown()

    fun sendApdu(cmd: ApduCommand, data: ByteArray): ApduResponse

    fun receiveApdu(cmd: ApduCommand, response: ApduResponse): ByteArray

    fun exchangeApdu(apdu: ByteArray): ByteArray

    fun exchangeExtendApdu(apdu: ByteArray): ByteArray

    fun infraredCardInCheck(): Boolean

    fun setIndicatorLightOn()

    fun setIndicatorLightOff()

    fun setIndicatorLightDisplayStyle(lightMode: Int, lightColor: Int)

    fun setIndicatorLightControlMode(mode: Int)

    /**
     * Both the data and the result are nullable, so callers must handle a null return.
     */
    fun ioctl(cmd: Int, data: ByteArray?): ByteArray?

    fun initModule(vol: Int, mode: Int)

    interface OnSearchListener {
        fun onCardInsert()

        fun onFail(error: Int)
    }
}
