package com.synetec.omnidriver.api

import android.os.IBinder

/**
 * The serial port of the base, held by the binder the service gave for it. The app uses none of
 * its calls.
 */
class BasePort internal constructor(internal val remote: IBinder)
