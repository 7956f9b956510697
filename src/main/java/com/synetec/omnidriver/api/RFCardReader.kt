/*
 * Declares the contactless card reader contract. searchCard reports only the CardType through
 * OnSearchListener. searchCardAndActivate also passes the activation response bytes, and activate
 * performs that step on demand for a known type. APDUs then go through exchangeApdu or its
 * extended form. The reader also drives indicator lights, the contactless symbol and card
 * emulation with its own listener, and hands out FeliCa and Mifare readers.
 */
package com.synetec.omnidriver.api

import android.os.Bundle
import com.synetec.omnidriver.aidl.rfcard.CardEmulationParam
import com.synetec.omnidriver.aidl.rfcard.ContactlessSymbolInfo

interface RFCardReader {
    fun openDevice(openMode: OpenMode = OpenMode.TYPEA)

    fun closeDevice()

    fun getTokenId(): Int

    fun searchCard(option: Bundle, listener: OnSearchListener)

    fun searchCardAndActivate(option: Bundle, listener: OnActivateListener)

    fun activate(cardType: CardType): ByteArray

    fun halt()

    fun stopSearch()

    fun deactivate()

    fun isCardExist(): Boolean

    fun exchangeApdu(apdu: ByteArray): ByteArray

    fun exchangeExtendApdu(apdu: ByteArray): ByteArray

    fun setIndicatorLightOn()

    fun setIndicatorLightOff()

    fun setIndicatorLightDisplayStyle(lightMode: Int, lightColor: Int)

    fun setIndicatorLightControlMode(mode: Int)

    fun getContactlessSymbolInfo(): ContactlessSymbolInfo

    fun getRFCardUid(cardType: Int, responseData: ByteArray): String

    fun setParamConfig(key: Int, value: Int)

    fun showContactlessSymbol(mode: Int)

    fun hideContactlessSymbol()

    fun isContactlessSymbolSupported(): Boolean

    fun startCardEmulation(
        cardEmulationParam: CardEmulationParam,
        listener: OnCardEmulationListener
    )

    fun stopCardEmulation()

    /**
     * Both sub-reader getters build a fresh empty Bundle on each call when none is given.
     */
    fun getFelicaCardReader(bundle: Bundle = Bundle()): FelicaCardReader

    fun getMifareCardReader(bundle: Bundle = Bundle()): MifareCardReader

    interface OnSearchListener {
        fun onCardPass(cardType: CardType)

        fun onFail(error: Int)
    }

    interface OnActivateListener {
        fun onCardActivate(cardType: CardType, responseData: ByteArray)

        fun onFail(error: Int)
    }

    interface OnCardEmulationListener {
        fun onSuccess()

        fun onFail(error: Int)
    }
}
