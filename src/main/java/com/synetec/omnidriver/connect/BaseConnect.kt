package com.synetec.omnidriver.connect

import android.os.IBinder
import android.os.RemoteException
import com.synetec.omnidriver.OmniConnection
import com.synetec.omnidriver.aidl.IOmniService

/**
 * Holds the driver service once a connection has delivered it. Subclasses decide how the service
 * is reached.
 */
internal abstract class BaseConnect {

    @Volatile
    private var service: IOmniService? = null

    /**
     * The connected service, or null before it connects and after it is lost.
     */
    val omniService: IOmniService?
        get() = service

    /**
     * A service whose process dies is cleared at once, before any disconnect callback.
     */
    private val deathRecipient = IBinder.DeathRecipient { setOmniService(null) }

    /**
     * Connect to the driver service; the outcome is reported through connection.
     */
    abstract fun init(connection: OmniConnection?): Int

    /**
     * Disconnect from the driver service and release resources.
     */
    @Throws(RemoteException::class)
    abstract fun destroy()

    fun setOmniService(service: IOmniService?) {
        this.service = service
    }

    /**
     * Takes the service interface from the binder a connection delivered.
     */
    fun initOmniService(binder: IBinder) {
        setOmniService(IOmniService.Stub.asInterface(binder))
    }

    /**
     * Registers the service's binder, so that its death clears the service.
     */
    @Throws(RemoteException::class)
    fun setBinder(binder: IBinder?) {
        binder?.linkToDeath(deathRecipient, 0)
    }
}
