/*
 * Exposes a card reader that lives in another process: each RFCardReader call is forwarded over a
 * Binder to the remote IRFCardReader and its status is turned into a return value or an
 * RFCardException. Every call goes through invokeRemoteService, which checks that the binder is
 * alive and maps any other failure to RFCardException, so callers only see that one exception
 * type. Values come back through wrapper objects created here, which the service fills, and they
 * are read only after the status has passed. Listeners are wrapped in Binder stubs before being
 * sent, and the sub-readers the service returns are wrapped in their own proxies.
 */
package com.synetec.omnidriver.proxy

import android.os.Bundle
import android.os.IBinder

import com.synetec.omnidriver.aidl.rfcard.ActivateCardResult
import com.synetec.omnidriver.aidl.rfcard.CardEmulationListener
import com.synetec.omnidriver.aidl.rfcard.CardEmulationParam
import com.synetec.omnidriver.aidl.rfcard.ContactlessSymbolInfo
import com.synetec.omnidriver.aidl.rfcard.IRFCardReader
import com.synetec.omnidriver.aidl.type.BooleanWrapper
import com.synetec.omnidriver.aidl.type.BytesWrapper
import com.synetec.omnidriver.aidl.type.IntWrapper
import com.synetec.omnidriver.aidl.type.ResultWrapper
import com.synetec.omnidriver.aidl.type.StringWrapper
import com.synetec.omnidriver.api.CardType
import com.synetec.omnidriver.api.Error
import com.synetec.omnidriver.api.FelicaCardReader
import com.synetec.omnidriver.api.MifareCardReader
import com.synetec.omnidriver.api.OpenMode
import com.synetec.omnidriver.api.RFCardException
import com.synetec.omnidriver.api.RFCardReader
import com.synetec.omnidriver.log.Logger

class RFCardReaderProxy(remote: IBinder) : RFCardReader {
    /**
     * asInterface gives the local implementation when the binder is in this process and a
     * generated proxy otherwise; invokeRemoteService still treats a null result as a lost service.
     */
    private val rfCardReader = IRFCardReader.Stub.asInterface(remote)

    override fun openDevice(openMode: OpenMode) = invokeRemoteService {
        it.openDevice(openMode.value).orThrow()
    }

    override fun closeDevice() = invokeRemoteService {
        it.closeDevice().orThrow()
    }

    /**
     * The IntWrapper is an out parameter; data is read only after orThrow returns, so a failed
     * status never yields a stale or default token.
     */
    override fun getTokenId(): Int = invokeRemoteService {
        IntWrapper().also { w -> it.getTokenId(w).orThrow() }.data
    }

    /**
     * The call returns once the service accepts the request, so only that acceptance status is
     * checked here; search results reach the listener later through SearchCallback.
     */
    override fun searchCard(option: Bundle, listener: RFCardReader.OnSearchListener) = invokeRemoteService {
        it.searchCard(option, SearchCallback(listener)).orThrow()
    }

    override fun searchCardAndActivate(option: Bundle, listener: RFCardReader.OnActivateListener) = invokeRemoteService {
        it.searchCardAndActivate(option, ActivateCallback(listener)).orThrow()
    }

    override fun stopSearch() = invokeRemoteService {
        it.stopSearch().orThrow()
    }

    /**
     * The returned binder is wrapped directly in MifareCardReaderProxy; no status is checked for
     * this call.
     */
    override fun getMifareCardReader(bundle: Bundle): MifareCardReader = invokeRemoteService {
        MifareCardReaderProxy(it.getMifareCardReader(bundle))
    }

    override fun isCardExist(): Boolean = invokeRemoteService {
        BooleanWrapper().also { w -> it.isCardExist(w).orThrow() }.data
    }

    override fun activate(cardType: CardType): ByteArray = invokeRemoteService {
        // The service fills activateResult as an out parameter. It is read only when ret reports
        // success; otherwise the service's message and code are thrown.
        val activateResult = ActivateCardResult()
        val ret = it.activate(cardType.value, activateResult)
        logger.debug("activate cardType: $cardType, ret: $ret")
        if (ret.isSuccess) {
            activateResult.respData
        } else {
            throw RFCardException(ret.message, ret.code)
        }
    }

    override fun deactivate() = invokeRemoteService {
        it.deactivate().orThrow()
    }

    /**
     * Success here is judged by isApduSuccess, not isSuccess, and respApdu is returned only in
     * that case; any other status is thrown with the service's message and code.
     */
    override fun exchangeApdu(apdu: ByteArray): ByteArray = invokeRemoteService {
        val respApdu = BytesWrapper()
        val ret = it.exchangeApdu(apdu, respApdu)
        if (ret.isApduSuccess) respApdu.data else throw RFCardException(ret.message, ret.code)
    }

    override fun halt() = invokeRemoteService {
        it.halt().orThrow()
    }

    override fun setParamConfig(key: Int, value: Int) = invokeRemoteService {
        it.setParamConfig(key, value).orThrow()
    }

    override fun startCardEmulation(cardEmulationParam: CardEmulationParam, listener: RFCardReader.OnCardEmulationListener) = invokeRemoteService {
        // A new stub is built for each call, so each emulation session holds its own reference to
        // the given listener; both events are passed through invokeCallback.
        val callback = object : CardEmulationListener.Stub() {
            override fun onSuccess() {
                invokeCallback {
                    listener.onSuccess()
                }
            }

            override fun onFail(error: Int) {
                invokeCallback {
                    listener.onFail(error)
                }
            }
        }
        it.startCardEmulation(cardEmulationParam, callback).orThrow()
    }

    override fun stopCardEmulation() = invokeRemoteService {
        it.stopCardEmulation().orThrow()
    }

    override fun getFelicaCardReader(bundle: Bundle): FelicaCardReader = invokeRemoteService {
        FelicaCardReaderProxy(it.getFelicaCardReader(bundle))
    }

    /**
     * The indicator-light and contactless-symbol setters share one pattern: log the status, throw
     * only when isFail, and otherwise return Unit.
     */
    override fun setIndicatorLightControlMode(mode: Int) = invokeRemoteService {
        val ret = it.setIndicatorLightControlMode(mode)
        logger.debug("setIndicatorLightControlMode ret: $ret")
        if (ret.isFail) {
            throw RFCardException(ret.message, ret.code)
        }
    }

    override fun setIndicatorLightOn() = invokeRemoteService {
        val ret = it.setIndicatorLightOn()
        logger.debug("setIndicatorLightOn ret: $ret")
        if (ret.isFail) {
            throw RFCardException(ret.message, ret.code)
        }
    }

    override fun setIndicatorLightOff() = invokeRemoteService {
        val ret = it.setIndicatorLightOff()
        logger.debug("setIndicatorLightOff ret: $ret")
        if (ret.isFail) {
            throw RFCardException(ret.message, ret.code)
        }
    }

    override fun setIndicatorLightDisplayStyle(lightMode: Int, lightColor: Int) = invokeRemoteService {
        val ret = it.setIndicatorLightDisplayStyle(lightMode, lightColor)
        logger.debug("setIndicatorLightDisplayStyle ret: $ret")
        if (ret.isFail) {
            throw RFCardException(ret.message, ret.code)
        }
    }

    /**
     * The service writes the UID into the StringWrapper from the card type and responseData; the
     * string is returned only when isSuccess holds.
     */
    override fun getRFCardUid(cardType: Int, responseData: ByteArray): String = invokeRemoteService {
        val uid = StringWrapper()
        val ret = it.getRFCardUid(cardType, responseData, uid)
        logger.debug("getRFCardUid ret: $ret")
        if (ret.isSuccess) {
            uid.data
        } else {
            throw RFCardException(ret.message, ret.code)
        }
    }

    /**
     * The same ContactlessSymbolInfo object that the service filled in place is returned to the
     * caller.
     */
    override fun getContactlessSymbolInfo(): ContactlessSymbolInfo = invokeRemoteService {
        val info = ContactlessSymbolInfo()
        val ret = it.getContactlessSymbolInfo(info)
        logger.debug("getContactlessSymbolInfo ret: $ret")
        if (ret.isSuccess) {
            info
        } else {
            throw RFCardException(ret.message, ret.code)
        }
    }

    override fun showContactlessSymbol(mode: Int) = invokeRemoteService {
        val ret = it.showContactlessSymbol(mode)
        logger.debug("showContactlessSymbol ret: $ret")
        if (ret.isFail) {
            throw RFCardException(ret.message, ret.code)
        }
    }

    override fun hideContactlessSymbol() = invokeRemoteService {
        val ret = it.hideContactlessSymbol()
        logger.debug("hideContactlessSymbol ret: $ret")
        if (ret.isFail) {
            throw RFCardException(ret.message, ret.code)
        }
    }

    override fun isContactlessSymbolSupported(): Boolean = invokeRemoteService {
        val isSupported = BooleanWrapper()
        val ret = it.isContactlessSymbolSupported(isSupported)
        logger.debug("isContactlessSymbolSupported ret: $ret")
        if (ret.isSuccess) {
            isSupported.data
        } else {
            throw RFCardException(ret.message, ret.code)
        }
    }

    /**
     * A null status is taken to mean that the service does not implement extended APDUs and is
     * reported as ERROR_UNSUPPORTED; a non-null status follows the same rule as exchangeApdu.
     */
    override fun exchangeExtendApdu(apdu: ByteArray): ByteArray = invokeRemoteService {
        val respApdu = BytesWrapper()
        val ret = it.exchangeExtendApdu(apdu, respApdu)
        logger.debug("exchangeExtendApdu ret: $ret")
        if (ret == null) {
            throw RFCardException("This feature is not supported by the service!", Error.ERROR_UNSUPPORTED)
        } else if (ret.isApduSuccess) {
            respApdu.data
        } else {
            throw RFCardException(ret.message, ret.code)
        }
    }

    // Runs the block against the remote reader, turning any failure into an RFCardException.
    private fun <R> invokeRemoteService(block: (IRFCardReader) -> R): R {
        // The liveness check runs before every call, so a null interface or a dead binder fails at
        // once with an exception that has no service code.
        rfCardReader.let {
            if (it?.asBinder()?.isBinderAlive != true) {
                throw RFCardException("Remote service is lost or disconnected!")
            }
            // The return inside let leaves invokeRemoteService itself with the block's result.
            return try {
                block(it)
            } catch (e: RFCardException) {
                throw e
            } catch (e: Exception) {
                throw RFCardException(e.message ?: "")
            }
        }
    }

    companion object {
        /**
         * The tag is the simple name of the RFCardReader interface, not of this proxy.
         */
        private val logger = Logger.getLogger(RFCardReader::class.java.simpleName)

        /**
         * Maps an integer card type to CardType, for example 7 gives FELICA_CARD and 3 gives
         * S50_PRO_CARD; any value outside 0 to 8, such as 9 or -1, gives PRO_CARD.
         */
        fun ofCardType(cardType: Int): CardType {
            return when (cardType) {
                0 -> CardType.S50_CARD
                1 -> CardType.S70_CARD
                2 -> CardType.PRO_CARD
                3 -> CardType.S50_PRO_CARD
                4 -> CardType.S70_PRO_CARD
                5 -> CardType.TYPEB_CARD
                6 -> CardType.VAS_CARD
                7 -> CardType.FELICA_CARD
                8 -> CardType.ULTRALIGHT
                else ->
                    CardType.PRO_CARD
            }
        }
    }
}

/**
 * Throws a failed status as an RFCardException with the service's message and code.
 */
private fun ResultWrapper.orThrow() {
    // Used by calls that return no data; a status that is neither failed nor checked further lets
    // the caller go on to read its out parameters.
    if (isFail) throw RFCardException(message, code)
}
