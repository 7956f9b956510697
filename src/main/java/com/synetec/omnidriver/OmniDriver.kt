package com.synetec.omnidriver

import android.content.Context
import android.os.Bundle
import android.os.IBinder
import com.synetec.omnidriver.aidl.IOmniService
import com.synetec.omnidriver.api.CashBox
import com.synetec.omnidriver.api.Error
import com.synetec.omnidriver.api.OmniDriverException
import com.synetec.omnidriver.api.Printer
import com.synetec.omnidriver.connect.BaseConnect
import com.synetec.omnidriver.connect.BindServiceConnect
import com.synetec.omnidriver.proxy.CashBoxProxy
import com.synetec.omnidriver.proxy.PrinterProxy

/**
 * Entry to the driver service: bind it with init, then take its devices.
 */
class OmniDriver private constructor(private val context: Context) {

    private val connect: BaseConnect = BindServiceConnect(context)

    /**
     * Binds the driver service. The outcome arrives later through connection.
     * @return 0
     */
    fun init(connection: OmniConnection?): Int = connect.init(connection)

    /**
     * The printer of the connected service.
     * @throws OmniDriverException when no service is connected or the device has no printer
     */
    fun getPrinter(bundle: Bundle): Printer = PrinterProxy(remoteDevice("printer") { it.getPrinter(bundle) })

    /**
     * The cash box of the connected service.
     * @throws OmniDriverException when no service is connected or the device has no cash box
     */
    fun getCashBox(bundle: Bundle): CashBox = CashBoxProxy(remoteDevice("cash box") { it.getCashBox(bundle) })

    private fun remoteDevice(device: String, block: (IOmniService) -> IBinder?): IBinder {
        // The service is read once: a disconnect may clear it at any time.
        val service = connect.omniService ?: throw OmniDriverException("OmniDriver service is not connected")
        val binder = try {
            block(service)
        } catch (e: Exception) {
            throw OmniDriverException(e.message ?: "")
        }
        return binder ?: throw OmniDriverException("This device has no $device", Error.ERROR_UNSUPPORTED)
    }

    companion object {
        @Volatile
        private var instance: OmniDriver? = null

        /**
         * The one driver of the application that context belongs to. A different application
         * context (a new process or test run) gets a new driver.
         */
        @JvmStatic
        fun me(context: Context): OmniDriver = synchronized(this) {
            val app = context.applicationContext
            instance?.takeIf { it.context === app } ?: OmniDriver(app).also { instance = it }
        }
    }
}
