/*
 * Exposes the Led API to clients by forwarding each call over a binder to the remote LED service
 * and turning its result objects into return values or LedExceptions. Every public method runs
 * inside invokeRemoteService, which checks that the binder is alive and converts any thrown
 * exception to a LedException. Inside each call, a null result means the service lacks the feature
 * and maps to ERROR_UNSUPPORTED. A failed result is rethrown with the service's own message and
 * code. Query methods pass an empty wrapper that the service fills in, and read it only after
 * success is confirmed.
 */
package com.synetec.omnidriver.proxy

import android.os.IBinder
import com.synetec.omnidriver.aidl.led.ILed
import com.synetec.omnidriver.aidl.type.BooleanWrapper
import com.synetec.omnidriver.aidl.type.IntWrapper
import com.synetec.omnidriver.api.Error
import com.synetec.omnidriver.api.Led
import com.synetec.omnidriver.api.LedException
import com.synetec.omnidriver.api.LightId
import com.synetec.omnidriver.log.Logger

class LedProxy(remote: IBinder) : Led {
    companion object {
        private val logger = Logger.getLogger("Led")
    }

    /**
     * The typed interface is built once, at construction; invokeRemoteService still checks the
     * binder before every call because the service can die later.
     */
    private val led = ILed.Stub.asInterface(remote)

    override fun openDevice(mode: Int) {
        return invokeRemoteService { led ->
            val ret = led.openDevice(mode)
            logger.debug("openDevice, ret: $ret")
            // A null reply means the service does not implement the call, which is distinct from a
            // failed reply that keeps the service's code.
            if (ret == null) throw LedException("This feature is not supported by the service!", Error.ERROR_UNSUPPORTED)
            if (ret.isFail) throw LedException(ret.message, ret.code)
        }
    }

    override fun closeDevice() {
        return invokeRemoteService { led ->
            val ret = led.closeDevice()
            logger.debug("closeDevice, ret: $ret")
            if (ret == null) throw LedException("This feature is not supported by the service!", Error.ERROR_UNSUPPORTED)
            if (ret.isFail) throw LedException(ret.message, ret.code)
        }
    }

    override fun turnOn(lightId: LightId) {
        return invokeRemoteService { led ->
            val ret = led.turnOn(lightId.id)
            logger.debug("turnOn, ret: $ret")
            if (ret == null) throw LedException("This feature is not supported by the service!", Error.ERROR_UNSUPPORTED)
            if (ret.isFail) throw LedException(ret.message, ret.code)
        }
    }

    override fun turnOff(lightId: LightId) {
        return invokeRemoteService { led ->
            val ret = led.turnOff(lightId.id)
            logger.debug("turnOff, ret: $ret")
            if (ret == null) throw LedException("This feature is not supported by the service!", Error.ERROR_UNSUPPORTED)
            if (ret.isFail) throw LedException(ret.message, ret.code)
        }
    }

    override fun hasPhysicalLed(): Boolean {
        return invokeRemoteService { led ->
            val wrapper = BooleanWrapper()
            val ret = led.hasPhysicalLed(wrapper)
            logger.debug("hasPhysicalLed, ret: $ret")
            if (ret == null) throw LedException("This feature is not supported by the service!", Error.ERROR_UNSUPPORTED)
            // Getters require isSuccess, while the void calls only reject isFail; wrapper.data is
            // read only after this check passes.
            if (!ret.isSuccess) throw LedException(ret.message, ret.code)
            return@invokeRemoteService wrapper.data
        }
    }

    override fun isSimulateLedEnabled(): Boolean {
        return invokeRemoteService { led ->
            val wrapper = BooleanWrapper()
            val ret = led.isSimulateLedEnabled(wrapper)
            logger.debug("isSimulateLedEnabled, ret: $ret")
            if (ret == null) throw LedException("This feature is not supported by the service!", Error.ERROR_UNSUPPORTED)
            if (!ret.isSuccess) throw LedException(ret.message, ret.code)
            return@invokeRemoteService wrapper.data
        }
    }

    override fun setSimulateLedEnabled(enable: Boolean) {
        return invokeRemoteService { led ->
            val ret = led.setSimulateLedEnabled(enable)
            logger.debug("setSimulateLedEnabled, ret: $ret")
            if (ret == null) throw LedException("This feature is not supported by the service!", Error.ERROR_UNSUPPORTED)
            if (ret.isFail) throw LedException(ret.message, ret.code)
        }
    }

    override fun getSimulateLedColorMode(): Int {
        return invokeRemoteService { led ->
            val wrapper = IntWrapper()
            val ret = led.getSimulateLedColorMode(wrapper)
            logger.debug("getSimulateLedColorMode, ret: $ret")
            if (ret == null) throw LedException("This feature is not supported by the service!", Error.ERROR_UNSUPPORTED)
            if (!ret.isSuccess) throw LedException(ret.message, ret.code)
            // This value was filled into the IntWrapper by the service during the call above.
            return@invokeRemoteService wrapper.data
        }
    }

    override fun setSimulateLedColorMode(colorMode: Int) {
        return invokeRemoteService { led ->
            val ret = led.setSimulateLedColorMode(colorMode)
            logger.debug("setSimulateLedColorMode, ret: $ret")
            if (ret == null) throw LedException("This feature is not supported by the service!", Error.ERROR_UNSUPPORTED)
            if (ret.isFail) throw LedException(ret.message, ret.code)
        }
    }

    // Runs the block against the remote service, turning any failure into a LedException.
    private fun <R> invokeRemoteService(block: (ILed) -> R): R {
        // The liveness check runs before each call, so a dead service fails before the block runs,
        // with a fixed message.
        val binder = led?.asBinder()
        val remote = led
        if (remote == null || binder?.isBinderAlive != true) {
            throw LedException("Remote service is lost or disconnected!")
        }
        return try {
            block.invoke(remote)
        } catch (e: LedException) {
            throw e
        } catch (e: Exception) {
            // Any other exception, such as a remote transport error, becomes a LedException that
            // keeps only its message; a null message becomes an empty one.
            throw LedException(e.message ?: "")
        }
    }
}
