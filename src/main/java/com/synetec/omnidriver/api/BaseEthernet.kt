package com.synetec.omnidriver.api

import android.os.IBinder

/**
 * The Ethernet port of the base, held by the binder the service gave for it. The app uses none of
 * its calls.
 */
class BaseEthernet internal constructor(internal val remote: IBinder)
