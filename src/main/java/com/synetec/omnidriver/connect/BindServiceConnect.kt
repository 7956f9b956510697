package com.synetec.omnidriver.connect

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.os.RemoteException
import com.synetec.omnidriver.OmniConnection
import com.synetec.omnidriver.log.Logger

/**
 * Bind Service Mode
 */
internal class BindServiceConnect(private val context: Context) : BaseConnect() {

    companion object {
        private val logger: Logger by lazy { Logger.getLogger(BindServiceConnect::class.java.simpleName) }

        private const val OMNIDRIVER_SERVICE_NAME = "synetec-omnidriver"
        private const val OMNIDRIVER_SERVICE_PACKAGE_NAME = "com.synetec.omnidriver"
    }

    private var omniConnection: OmniConnection? = null

    /**
     * Android delivers these callbacks on the main thread, not on the thread that called init. Any
     * code using omniService must allow for it being replaced or cleared at any time.
     */
    private val serviceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            logger.debug("[onServiceConnected] name: $name, service: $service")
            try {
                // The service is stored and the binder registered before onConnected fires, so the
                // listener can use the service from inside that callback.
                initOmniService(service)
                setBinder(omniService?.asBinder())
                omniConnection?.onConnected()
            } catch (e: RemoteException) {
                e.printStackTrace()
                // Failure while setting up the connected service is reported as code 3.
                omniConnection?.onDisconnected(3)
            }
        }

        override fun onServiceDisconnected(name: ComponentName) {
            logger.error("[onServiceDisconnected] name: $name")
            // Clearing the service and its binding here makes the next init bind again instead of
            // reporting a stale connection. Code 2 means the service dropped after it had connected.
            setOmniService(null)
            context.unbindService(this)
            omniConnection?.onDisconnected(2)
        }
    }

    /**
     * Connect to the OmniDriver service and initialize
     * @param connection OmniConnection callback for connection events
     * @return 0
     */
    override fun init(connection: OmniConnection?): Int {
        // The result of binding arrives later through serviceConnection. The return value is
        // always 0, so callers must wait for onConnected or onDisconnected. If a service is
        // already held, no rebind happens and onConnected is reported at once.
        synchronized(this) {
            logger.debug("init context: $context")
            omniConnection = connection
            if (omniService == null) {
                bindRemoteService()
            } else {
                omniConnection?.onConnected()
            }
            return 0
        }
    }

    /**
     * Disconnect from the OmniDriver service and release resources
     */
    @Throws(RemoteException::class)
    override fun destroy() {
        synchronized(this) {
            logger.debug("destroy ...")
            // Unbinding comes before the callback is cleared. If the remote destroy throws, the
            // exception leaves here and omniConnection stays set.
            unbindRemoteService()
            omniConnection = null
        }
    }

    /**
     * Bind to the OmniDriver service
     */
    private fun bindRemoteService() {
        logger.debug("bindRemoteService ...")
        try {
            // Start the OmniDriver service before binding to it
            val intent = Intent()
            intent.setAction(OMNIDRIVER_SERVICE_NAME)
            intent.`package` = OMNIDRIVER_SERVICE_PACKAGE_NAME
            // A started service keeps running after this client unbinds. The same explicit intent
            // is then used for binding.
            context.startService(intent)

            // Then we bind to the OmniDriver service
            val result = context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
            logger.debug("bindService return ${if (result) "true!" else "false!"}")
            if (!result) {
                // Code 1 covers both a refused bind and a SecurityException.
                omniConnection?.onDisconnected(1)
            }
        } catch (e: SecurityException) {
            e.printStackTrace()
            try {
                context.unbindService(serviceConnection)
            } catch (_: IllegalArgumentException) {
                // A start that threw never registered the connection.
            }
            omniConnection?.onDisconnected(1)
        }
    }

    /**
     * Unbind from the OmniDriver service
     */
    @Throws(RemoteException::class)
    private fun unbindRemoteService() {
        logger.debug("unbindRemoteService ...")
        omniService?.let {
            try {
                it.destroy()
            } finally {
                // A remote destroy that throws still releases the binding and the service.
                context.unbindService(serviceConnection)
                logger.debug("unbind OmniDriver service successful!")
                setOmniService(null)
            }
        }
    }
}
