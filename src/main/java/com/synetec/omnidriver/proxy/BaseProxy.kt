/*
 * Exposes a remote service's base operations through the local Base interface by wrapping the
 * given binder as an IBase. Each public method hands its work to invokeRemoteService, which
 * refuses to run once the binder is missing or dead and turns any failure into a BaseException.
 * Most methods forward straight to a matching call on IBase, while connect also adapts the
 * caller's listener and checks the returned result itself.
 */
package com.synetec.omnidriver.proxy

import android.os.Bundle
import android.os.IBinder
import com.synetec.omnidriver.aidl.base.IBase
import com.synetec.omnidriver.api.Base
import com.synetec.omnidriver.api.BaseEthernet
import com.synetec.omnidriver.api.BaseException
import com.synetec.omnidriver.api.BasePort
import com.synetec.omnidriver.api.OnBaseListener
import com.synetec.omnidriver.api.VersionType
import com.synetec.omnidriver.log.Logger

internal class BaseProxy(remote: IBinder) : Base {

    companion object {
        internal val logger: Logger = Logger.getLogger("BaseProxy")
    }

    /**
     * Nullable because Stub.asInterface can return null, and invokeRemoteService checks this
     * before every call.
     */
    private val base: IBase? = IBase.Stub.asInterface(remote)

    override fun openDevice(mode: Int) {
        invokeRemoteService {
            openDeviceBlock(mode)
        }
    }

    override fun closeDevice() {
        invokeRemoteService {
            closeDeviceBlock()
        }
    }

    override fun getBasePort(bundle: Bundle): BasePort {
        return invokeRemoteService {
            getBasePortBlock(bundle)
        }
    }

    override fun getBaseEthernet(bundle: Bundle): BaseEthernet {
        return invokeRemoteService {
            getBaseEthernetBlock(bundle)
        }
    }

    override fun getBaseStatus(): Int {
        return invokeRemoteService {
            getBaseStatusBlock()
        }
    }

    override fun getVersion(type: VersionType): String {
        return invokeRemoteService {
            getVersionBlock(type)
        }
    }

    override fun getSupportDevices(): List<String> {
        return invokeRemoteService {
            getSupportDevicesBlock()
        }
    }

    override fun connectWifi(ssid: String, password: String, listener: OnBaseListener) {
        invokeRemoteService {
            connectWifiBlock(ssid, password, listener)
        }
    }

    override fun callPairActivity() {
        invokeRemoteService {
            callPairActivityBlock()
        }
    }

    override fun pairBase(listener: OnBaseListener) {
        invokeRemoteService {
            pairBaseBlock(listener)
        }
    }

    override fun unpairBase(listener: OnBaseListener) {
        invokeRemoteService {
            unpairBaseBlock(listener)
        }
    }

    override fun connect(mac: String, listener: OnBaseListener) {
        invokeRemoteService {
            // An AIDL stub has to go to the service, so this adapter logs each callback and
            // forwards it unchanged to the caller's listener.
            val remoteListener = object : com.synetec.omnidriver.aidl.base.OnBaseListener.Stub() {
                override fun onSuccess() {
                    logger.debug("connect success")
                    listener.onSuccess()
                }

                override fun onFail(error: Int) {
                    logger.debug("connect fail, error:$error")
                    listener.onFail(error)
                }
            }
            // A failed result becomes a BaseException carrying the service's message and code.
            // invokeRemoteService rethrows it as is, so the code reaches the caller.
            connect(mac, remoteListener).run {
                logger.debug("connect ret: $this, mac: $mac")
                if (this.isFail) throw BaseException(this.message, this.code)
            }
        }
    }

    /**
     * The alive check only covers the moment before the call. A binder that dies during the call
     * throws instead, and that exception is wrapped here. For example, an exception with a null
     * message becomes BaseException(""), while a BaseException thrown by the block is printed and
     * rethrown unchanged.
     */
    private fun <R> invokeRemoteService(block: IBase.() -> R): R {
        return if (base == null || !base.asBinder().isBinderAlive) {
            throw BaseException("Remote service is lost or disconnected!")
        } else {
            try {
                block(base)
            } catch (e: BaseException) {
                e.printStackTrace()
                throw e
            } catch (e: Exception) {
                e.printStackTrace()
                throw BaseException(e.message ?: "")
            }
        }
    }
}
