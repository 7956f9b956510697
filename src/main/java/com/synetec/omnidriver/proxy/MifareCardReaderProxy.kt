package com.synetec.omnidriver.proxy

import android.os.IBinder
import com.synetec.omnidriver.api.MifareCardReader

/**
 * Client-side MifareCardReader over the binder that RFCardReader hands out.
 */
class MifareCardReaderProxy(private val remote: IBinder) : MifareCardReader
