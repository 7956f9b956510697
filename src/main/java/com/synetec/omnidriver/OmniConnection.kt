package com.synetec.omnidriver

/**
 * Connection events of the driver service that OmniDriver.init binds.
 */
abstract class OmniConnection {

    /**
     * The service is bound and ready; OmniDriver can hand out its devices from here on.
     */
    abstract fun onConnected()

    /**
     * The service is not (or no longer) there. cause: 1 the bind was refused, 2 the service
     * dropped after it had connected, 3 setting up the connected service failed.
     */
    abstract fun onDisconnected(cause: Int)
}
