/*
 * Presents a remote scanner service as the local Scanner interface. Every call passes through
 * invokeRemoteService, which refuses to run once the binder is dead and turns unexpected
 * exceptions into ScannerException. Each result is checked with isSuccess, and a failure is
 * rethrown with its message and code. getConfig also returns text that the service writes into a
 * StringWrapper.
 */
package com.synetec.omnidriver.proxy

import android.os.Bundle
import android.os.IBinder
import com.synetec.omnidriver.aidl.scanner.IScanner
import com.synetec.omnidriver.aidl.type.StringWrapper
import com.synetec.omnidriver.api.Error
import com.synetec.omnidriver.api.Scanner
import com.synetec.omnidriver.api.ScannerException
import com.synetec.omnidriver.log.Logger

class ScannerProxy(remote: IBinder) : Scanner {

    private val iScanner = IScanner.Stub.asInterface(remote)

    override fun init(options: Bundle) = invokeRemoteService { scanner ->
        val ret = scanner.init(options)
        logger.debug("init ret: $ret")
        // Any result not reporting isSuccess counts as failure here.
        if (!ret.isSuccess) throw ScannerException(ret.message, ret.code)
    }

    override fun setConfig(configs: Bundle) = invokeRemoteService { scanner ->
        val ret = scanner.setConfig(configs)
        logger.debug("setConfig ret: $ret")
        if (!ret.isSuccess) throw ScannerException(ret.message, ret.code)
    }

    override fun startScan(options: Bundle, listener: Scanner.OnScanListener) = invokeRemoteService { scanner ->
        val ret = scanner.startScan(options, ScanCallback(listener))
        logger.debug("startScan ret: $ret")
        if (!ret.isSuccess) throw ScannerException(ret.message, ret.code)
    }

    override fun stopScan() = invokeRemoteService { scanner ->
        val ret = scanner.stopScan()
        logger.debug("stopScan ret: $ret")
        if (!ret.isSuccess) throw ScannerException(ret.message, ret.code)
    }

    override fun exit() = invokeRemoteService { scanner ->
        val ret = scanner.exit()
        logger.debug("exit ret: $ret")
        if (!ret.isSuccess) throw ScannerException(ret.message, ret.code)
    }

    override fun getConfig(keys: List<String>): String = invokeRemoteService { scanner ->
        val configs = StringWrapper()
        val ret = scanner.getConfig(keys, configs)
        logger.debug("getConfig ret: $ret")
        when {
            // A null result means the service lacks getConfig and is reported as
            // ERROR_UNSUPPORTED; this branch must precede the isSuccess check, which cannot run on
            // null.
            ret == null -> throw ScannerException("This feature is not supported by the service", Error.ERROR_UNSUPPORTED)
            ret.isSuccess -> configs.data
            else -> throw ScannerException(ret.message, ret.code)
        }
    }

    private fun <R> invokeRemoteService(block: (IScanner) -> R) : R {
        // Checked before every call, so nothing is sent to a service whose binder has died.
        if(iScanner == null || !iScanner.asBinder().isBinderAlive) {
            throw ScannerException("Remote service is lost or disconnected!")
        }

        try {
            return block(iScanner)
        } catch (e: ScannerException) {
            throw e
        } catch (e: Exception) {
            throw ScannerException(e.message ?: "")
        }
    }

    companion object {
        /**
         * Shared by all instances and logs each call's result at debug level.
         */
        internal val logger = Logger.getLogger("Scanner")
    }
}
