/*
 * Exposes a remote cash box through the local CashBox interface. Every method runs its call on the
 * ICashBox wrapper inside invokeRemoteService, which reports a lost binder or any failure as a
 * CashBoxException. Calls that return a result object are checked in place, and a null result
 * counts as an unsupported feature.
 */
package com.synetec.omnidriver.proxy

import android.os.IBinder
import com.synetec.omnidriver.aidl.cashbox.ICashBox
import com.synetec.omnidriver.aidl.type.BooleanWrapper
import com.synetec.omnidriver.api.CashBox
import com.synetec.omnidriver.api.CashBoxException
import com.synetec.omnidriver.api.Error
import com.synetec.omnidriver.log.Logger

internal class CashBoxProxy(remote: IBinder) : CashBox {

    companion object {
        internal val logger: Logger = Logger.getLogger("CashBox")
    }

    private val cashBox: ICashBox? = ICashBox.Stub.asInterface(remote)

    override fun openBox() {
        invokeRemoteService {
            openBoxBlock()
        }
    }

    override fun openBox(index: Int) {
        invokeRemoteService {
            // Unlike openBox(), this reads the result of openBox2 and throws its message and code
            // when it reports failure.
            openBox2(index).run {
                logger.debug("openBox2 ret: $this")
                if (this.isFail) {
                    throw CashBoxException(this.message, this.code)
                }
            }
        }
    }

    override fun setCtrlKeyEnabled(enabled: Boolean) {
        invokeRemoteService {
            setCtrlKeyEnabledBlock(enabled)
        }
    }

    override fun setVol(vol: Int) {
        invokeRemoteService {
            setVol(vol).run {
                logger.debug("setVol, ret: $this")
                // A null result is reported as ERROR_UNSUPPORTED instead of a generic failure.
                if (null == this) {
                    throw CashBoxException("This feature is not supported by the service", Error.ERROR_UNSUPPORTED)
                } else {
                    if (this.isFail) throw CashBoxException(this.message, this.code)
                }
            }
        }
    }

    override fun isOpened(index: Int): Boolean {
        return invokeRemoteService {
            // The service fills this wrapper as an output parameter. Its value is returned only
            // when the call succeeds.
            val opened = BooleanWrapper()
            isOpened(index, opened).run {
                logger.debug("isOpened ret: $this")
                if (null == this) {
                    throw CashBoxException("This feature is not supported by the service", Error.ERROR_UNSUPPORTED)
                } else {
                    if (this.isSuccess)  opened.data else throw CashBoxException(this.message, this.code)
                }
            }
        }
    }
    /**
     * A CashBoxException from the block is rethrown unchanged and without logging. Any other
     * exception is wrapped, with an empty message when it has none.
     */
    private fun <R> invokeRemoteService(block: ICashBox.() -> R): R {
        return if (cashBox == null || !cashBox.asBinder().isBinderAlive) {
            throw CashBoxException("Remote service is lost or disconnected!")
        } else {
            try {
                block(cashBox)
            } catch (e: CashBoxException) {
                throw e
            } catch (e: Exception) {
                throw CashBoxException(e.message ?: "")
            }
        }
    }
}
