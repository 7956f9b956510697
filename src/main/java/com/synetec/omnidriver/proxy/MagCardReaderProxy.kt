/*
 * Forwards each MagCardReader call to the remote card reader service over a binder and turns a
 * failed result into a MagCardException with the service's message and code. Every method runs
 * through invokeRemoteService, which first checks that the binder is alive and then converts any
 * thrown exception. Results are dereferenced with no null check. A null reply therefore throws
 * inside the block and comes out as a MagCardException through the generic branch. For searches,
 * the caller's listener is wrapped and handed to the service.
 */
package com.synetec.omnidriver.proxy

import android.os.Bundle
import android.os.IBinder
import com.synetec.omnidriver.aidl.magcard.IMagCardReader
import com.synetec.omnidriver.api.MagCardException
import com.synetec.omnidriver.api.MagCardReader
import com.synetec.omnidriver.log.Logger

class MagCardReaderProxy(remote: IBinder) : MagCardReader {
    companion object {
        private val logger = Logger.getLogger("MagCardReader")
    }

    /**
     * The typed interface is created once, from the binder given at construction, and is shared by
     * every call.
     */
    private val magCardReader = IMagCardReader.Stub.asInterface(remote)

    override fun openDevice(mode: Int) {
        return invokeRemoteService { reader ->
            val ret = reader.openDevice(mode)
            logger.debug("openDevice ret: $ret")
            if (ret.isFail) throw MagCardException(ret.message, ret.code)
        }
    }

    override fun closeDevice() {
        return invokeRemoteService { reader ->
            val ret = reader.closeDevice()
            logger.debug("closeDevice ret: $ret")
            if (ret.isFail) throw MagCardException(ret.message, ret.code)
        }
    }

    override fun searchCard(option: Bundle, listener: MagCardReader.OnSearchListener) {
        return invokeRemoteService { reader ->
            val ret = reader.searchCard(option, CardSwipeCallback(listener))
            logger.debug("searchCard ret: $ret")
            if (ret.isFail) throw MagCardException(ret.message, ret.code)
        }
    }

    override fun stopSearch() {
        return invokeRemoteService { reader ->
            val ret = reader.stopSearch()
            logger.debug("stopSearch ret: $ret")
            if (ret.isFail) throw MagCardException(ret.message, ret.code)
        }
    }

    override fun setIndicatorLightControlMode(mode: Int) {
        return invokeRemoteService { reader ->
            val ret = reader.setIndicatorLightControlMode(mode)
            logger.debug("setIndicatorLightControlMode ret: $ret")
            if (ret.isFail) throw MagCardException(ret.message, ret.code)
        }
    }

    override fun setIndicatorLightOn() {
        return invokeRemoteService { reader ->
            val ret = reader.setIndicatorLightOn()
            logger.debug("setIndicatorLightOn ret: $ret")
            if (ret.isFail) throw MagCardException(ret.message, ret.code)
        }
    }

    override fun setIndicatorLightOff() {
        return invokeRemoteService { reader ->
            val ret = reader.setIndicatorLightOff()
            logger.debug("setIndicatorLightOff ret: $ret")
            if (ret.isFail) throw MagCardException(ret.message, ret.code)
        }
    }

    override fun setIndicatorLightDisplayStyle(lightMode: Int, lightColor: Int) {
        return invokeRemoteService { reader ->
            val ret = reader.setIndicatorLightDisplayStyle(lightMode, lightColor)
            logger.debug("setIndicatorLightDisplayStyle ret: $ret")
            if (ret.isFail) throw MagCardException(ret.message, ret.code)
        }
    }

    // Runs the block against the remote service, turning any failure into a MagCardException.
    private fun <R> invokeRemoteService(block: (IMagCardReader) -> R): R {
        // The binder is checked on every call, not once, because the remote process can die
        // between calls.
        val binder = magCardReader?.asBinder()
        val remote = magCardReader
        if (remote == null || binder?.isBinderAlive != true) {
            throw MagCardException("Remote service is lost or disconnected!")
        }
        return try {
            block.invoke(remote)
        } catch (e: MagCardException) {
            throw e
        } catch (e: Exception) {
            // Other failures, including a null result dereferenced in the block, are rewrapped
            // with only their message; a missing message becomes an empty one.
            throw MagCardException(e.message ?: "")
        }
    }
}
