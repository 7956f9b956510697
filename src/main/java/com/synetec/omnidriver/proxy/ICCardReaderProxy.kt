/*
 * Presents a remote card-reader service, reached through a Binder handle, as the local
 * ICCardReader interface. Each override runs its remote call inside invokeRemoteService. That
 * helper first checks that the binder is still alive, then turns any unexpected exception into an
 * ICCardException. Most calls return a result object, and a failed result is rethrown with its
 * message and code. Output values come back through wrapper objects that the service fills in, and
 * the wrapper is read only after the result reports success.
 */
package com.synetec.omnidriver.proxy

import android.os.Bundle
import android.os.IBinder
import com.synetec.omnidriver.aidl.iccard.ApduCommand
import com.synetec.omnidriver.aidl.iccard.ApduResponse
import com.synetec.omnidriver.aidl.iccard.ICpuCardReader
import com.synetec.omnidriver.aidl.type.BooleanWrapper
import com.synetec.omnidriver.aidl.type.BytesWrapper
import com.synetec.omnidriver.aidl.type.IntWrapper
import com.synetec.omnidriver.api.Error
import com.synetec.omnidriver.api.ICCardException
import com.synetec.omnidriver.api.ICCardReader
import com.synetec.omnidriver.log.Logger

/**
 * Holds one IBinder for its whole life, since the handle is a val; once that binder dies, every
 * method throws until a new proxy is built from a fresh binder.
 */
class ICCardReaderProxy(remote: IBinder) : ICCardReader  {

    /**
     * Resolved once at construction, so no per-call lookup is done; invokeRemoteService still
     * checks it for null before each use.
     */
    private val iCpuCardReader = ICpuCardReader.Stub.asInterface(remote)


    override fun openDevice(mode: Int) = invokeRemoteService { cpuCardReader ->
        val ret = cpuCardReader.openDevice(mode)
        logger.debug("openDevice, ret: $ret")
        // Only an explicit failure throws; otherwise the call completes with Unit.
        if (ret.isFail) throw ICCardException(ret.message, ret.code)
    }

    override fun closeDevice() = invokeRemoteService { cpuCardReader ->
        val ret = cpuCardReader.closeDevice()
        logger.debug("closeDevice, ret: $ret")
        if (ret.isFail) throw ICCardException(ret.message, ret.code)
    }

    override fun getTokenId(): Int = invokeRemoteService { cpuCardReader ->
        val wrapper = IntWrapper()
        val ret = cpuCardReader.getTokenId(wrapper)
        logger.debug("getTokenId, ret: $ret")
        if (ret.isSuccess) wrapper.data else throw ICCardException(ret.message, ret.code)
    }

    override fun searchCard(listener: ICCardReader.OnSearchListener) = invokeRemoteService { cpuCardReader ->
        val ret = cpuCardReader.searchCard(CardInsertCallback(listener))
        logger.debug("searchCard, ret: $ret")
        if (ret.isFail) throw ICCardException(ret.message, ret.code)
    }

    override fun searchCard(option: Bundle, listener: ICCardReader.OnSearchListener) = invokeRemoteService { cpuCardReader ->
        val ret = cpuCardReader.searchCardWithOption(option, CardInsertCallback(listener))
        logger.debug("searchCard, ret: $ret")
        if (ret.isFail) throw ICCardException(ret.message, ret.code)
    }

    override fun stopSearch() = invokeRemoteService { cpuCardReader ->
        val ret = cpuCardReader.stopSearch()
        logger.debug("stopSearch, ret: $ret")
        if (ret.isFail) throw ICCardException(ret.message, ret.code)
    }

    override fun isCardIn(): Boolean = invokeRemoteService { cpuCardReader ->
        val wrapper = BooleanWrapper()
        val ret = cpuCardReader.isCardIn(wrapper)
        logger.debug("isCardIn, ret: $ret")
        if (ret.isSuccess) wrapper.data else throw ICCardException(ret.message, ret.code)
    }

    override fun initModule(vol: Int, mode: Int) = invokeRemoteService { cpuCardReader ->
        val ret = cpuCardReader.initModule(vol, mode)
        logger.debug("initModule, ret: $ret")
        if (ret.isFail) throw ICCardException(ret.message, ret.code)
    }

    /**
     * protocol is the caller's own wrapper, handed to the service as is, while the returned bytes
     * come from the separate BytesWrapper created here.
     */
    override fun powerUp(protocol: IntWrapper): ByteArray = invokeRemoteService { cpuCardReader ->
        val wrapper = BytesWrapper()
        val ret = cpuCardReader.powerUp(wrapper, protocol)
        logger.debug("powerUp, ret: $ret")
        if (ret.isSuccess) wrapper.data else throw ICCardException(ret.message, ret.code)
    }

    override fun powerDown() = invokeRemoteService { cpuCardReader ->
        val ret = cpuCardReader.powerDown()
        logger.debug("powerDown, ret: $ret")
        if (ret.isFail) throw ICCardException(ret.message, ret.code)
    }

    override fun exchangeApdu(apdu: ByteArray): ByteArray = invokeRemoteService { cpuCardReader ->
        val wrapper = BytesWrapper()
        val ret = cpuCardReader.exchangeApdu(apdu, wrapper)
        logger.debug("exchangeApdu ret: $ret")
        // Success is judged by isApduSuccess rather than isSuccess, and that alone decides whether
        // the response bytes are returned or an exception is thrown.
        if (ret.isApduSuccess) wrapper.data else throw ICCardException(ret.message, ret.code)
    }

    /**
     * Returns a fresh ApduResponse that the remote call fills in; the call's own result is neither
     * logged nor checked, so failure shows only as an exception from the call itself.
     */
    override fun sendApdu(cmd: ApduCommand, data: ByteArray): ApduResponse = invokeRemoteService { cpuCardReader ->
        ApduResponse().also { cpuCardReader.sendApdu(cmd, data, it) }
    }

    override fun receiveApdu(cmd: ApduCommand, response: ApduResponse): ByteArray = invokeRemoteService { cpuCardReader ->
        val wrapper = BytesWrapper()
        // Both the command and the caller's response object go to the service, and the received
        // bytes come back through the wrapper when isApduSuccess holds.
        val ret = cpuCardReader.receiveApdu(cmd, response, wrapper)
        logger.debug("receiveApdu ret: $ret")
        if (ret.isApduSuccess) wrapper.data else throw ICCardException(ret.message, ret.code)
    }

    /**
     * data may be null and is passed through unchanged; the output bytes are returned only on
     * success.
     */
    override fun ioctl(cmd: Int, data: ByteArray?): ByteArray = invokeRemoteService { cpuCardReader ->
        val wrapper = BytesWrapper()
        val ret = cpuCardReader.ioctl(cmd, data, wrapper)
        logger.debug("ioctl ret: $ret")
        if (ret.isSuccess) wrapper.data else throw ICCardException(ret.message, ret.code)
    }

    override fun setIndicatorLightControlMode(mode: Int) = invokeRemoteService { cpuCardReader ->
        val ret = cpuCardReader.setIndicatorLightControlMode(mode)
        logger.debug("setIndicatorLightControlMode, ret: $ret")
        if (ret.isFail) throw ICCardException(ret.message, ret.code)
    }

    override fun setIndicatorLightOn() = invokeRemoteService { cpuCardReader ->
        val ret = cpuCardReader.setIndicatorLightOn()
        logger.debug("setIndicatorLightOn, ret: $ret")
        if (ret.isFail) throw ICCardException(ret.message, ret.code)
    }

    override fun setIndicatorLightOff() = invokeRemoteService { cpuCardReader ->
        val ret = cpuCardReader.setIndicatorLightOff()
        logger.debug("setIndicatorLightOff, ret: $ret")
        if (ret.isFail) throw ICCardException(ret.message, ret.code)
    }

    override fun setIndicatorLightDisplayStyle(lightMode: Int, lightColor: Int) = invokeRemoteService { cpuCardReader ->
        val ret = cpuCardReader.setIndicatorLightDisplayStyle(lightMode, lightColor)
        logger.debug("setIndicatorLightDisplayStyle, ret: $ret")
        if (ret.isFail) throw ICCardException(ret.message, ret.code)
    }

    override fun infraredCardInCheck(): Boolean = invokeRemoteService { cpuCardReader ->
        val wrapper = BooleanWrapper()
        val ret = cpuCardReader.infraredCardInCheck(wrapper)
        logger.debug("infraredCardInCheck, ret: $ret")
        if (ret.isSuccess) wrapper.data else throw ICCardException(ret.message, ret.code)
    }

    override fun exchangeExtendApdu(apdu: ByteArray): ByteArray = invokeRemoteService { cpuCardReader ->
        val wrapper = BytesWrapper()
        val ret = cpuCardReader.exchangeExtendApdu(apdu, wrapper)
        logger.debug("exchangeExtendApdu ret: $ret")
        when {
            // A null result is taken to mean the service lacks this call and is reported as
            // ERROR_UNSUPPORTED; this branch must come first, because isApduSuccess cannot be read
            // on null.
            ret == null -> throw ICCardException("This feature is not supported by the service!", Error.ERROR_UNSUPPORTED)
            ret.isApduSuccess -> wrapper.data
            else -> throw ICCardException(ret.message, ret.code)
        }
    }

    private fun <R> invokeRemoteService(block: (ICpuCardReader) -> R): R {
        // Checked before every call, so a proxy whose service has died fails before any
        // transaction is attempted.
        if (iCpuCardReader == null || !iCpuCardReader.asBinder().isBinderAlive) {
            throw ICCardException("Remote service is lost or disconnected!")
        }

        try {
            return block(iCpuCardReader)
        } catch (e: ICCardException) {
            throw e
        } catch (e: Exception) {
            // Any other exception, such as one raised by the binder transaction, becomes an
            // ICCardException carrying only its message, or an empty message if it has none.
            throw ICCardException(e.message ?: "")
        }
    }

    companion object {
        /**
         * Shared by all instances and logs each call's result at debug level.
         */
        internal val logger = Logger.getLogger("ICCardReader")
    }
}
