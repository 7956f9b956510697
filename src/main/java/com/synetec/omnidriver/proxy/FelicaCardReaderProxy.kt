package com.synetec.omnidriver.proxy

import android.os.IBinder
import com.synetec.omnidriver.aidl.rfcard.IFelicaCardReader
import com.synetec.omnidriver.api.FelicaCardReader

/**
 * Client-side FelicaCardReader over the IFelicaCardReader binder that RFCardReader hands out.
 */
class FelicaCardReaderProxy(remote: IBinder) : FelicaCardReader {
    private val felicaCardReader = IFelicaCardReader.Stub.asInterface(remote)
}
