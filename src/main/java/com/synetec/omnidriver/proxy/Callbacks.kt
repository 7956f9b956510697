package com.synetec.omnidriver.proxy

import android.os.Bundle
import com.synetec.omnidriver.aidl.iccard.OnSearchListener as ICSearchListener
import com.synetec.omnidriver.aidl.magcard.OnSearchListener as MagSearchListener
import com.synetec.omnidriver.aidl.rfcard.OnActivateListener
import com.synetec.omnidriver.aidl.rfcard.OnSearchListener
import com.synetec.omnidriver.aidl.scanner.OnScanListener
import com.synetec.omnidriver.aidl.scanner.ScanResult
import com.synetec.omnidriver.api.ICCardReader
import com.synetec.omnidriver.api.MagCardReader
import com.synetec.omnidriver.api.RFCardReader
import com.synetec.omnidriver.api.Scanner
import com.synetec.omnidriver.log.Logger

private val logger = Logger.getLogger("Callback")

/**
 * Runs the caller's listener for a callback that came from the service. A listener that throws is
 * logged here, so its failure never travels back over the binder to the service.
 */
internal fun invokeCallback(block: () -> Unit) {
    try {
        block()
    } catch (e: Exception) {
        logger.error("listener failed: $e")
    }
}

/**
 * The binder listener of RFCardReader.searchCard: the service's card type code reaches the caller
 * as a CardType.
 */
internal class SearchCallback(private val listener: RFCardReader.OnSearchListener) : OnSearchListener.Stub() {
    override fun onCardPass(cardType: Int) = invokeCallback {
        listener.onCardPass(RFCardReaderProxy.ofCardType(cardType))
    }

    override fun onFail(error: Int) = invokeCallback { listener.onFail(error) }
}

/**
 * The binder listener of RFCardReader.searchCardAndActivate.
 */
internal class ActivateCallback(private val listener: RFCardReader.OnActivateListener) : OnActivateListener.Stub() {
    override fun onCardActivate(cardType: Int, responseData: ByteArray) = invokeCallback {
        listener.onCardActivate(RFCardReaderProxy.ofCardType(cardType), responseData)
    }

    override fun onFail(error: Int) = invokeCallback { listener.onFail(error) }
}

/**
 * The binder listener of ICCardReader.searchCard.
 */
internal class CardInsertCallback(private val listener: ICCardReader.OnSearchListener) : ICSearchListener.Stub() {
    override fun onCardInsert() = invokeCallback { listener.onCardInsert() }

    override fun onFail(error: Int) = invokeCallback { listener.onFail(error) }
}

/**
 * The binder listener of MagCardReader.searchCard.
 */
internal class CardSwipeCallback(private val listener: MagCardReader.OnSearchListener) : MagSearchListener.Stub() {
    override fun onCardSwipe(tracks: Bundle) = invokeCallback { listener.onCardSwipe(tracks) }

    override fun onFail(error: Int) = invokeCallback { listener.onFail(error) }
}

/**
 * The binder listener of Scanner.startScan.
 */
internal class ScanCallback(private val listener: Scanner.OnScanListener) : OnScanListener.Stub() {
    override fun onSuccess(result: ScanResult) = invokeCallback { listener.onSuccess(result) }

    override fun onFail(error: Int) = invokeCallback { listener.onFail(error) }

    override fun onTimeout() = invokeCallback { listener.onTimeout() }

    override fun onCancel() = invokeCallback { listener.onCancel() }
}
