package com.synetec.omnidriver.proxy

import android.os.Bundle
import com.synetec.omnidriver.aidl.base.IBase
import com.synetec.omnidriver.aidl.base.OnBaseListener as IOnBaseListener
import com.synetec.omnidriver.aidl.cashbox.ICashBox
import com.synetec.omnidriver.aidl.type.IntWrapper
import com.synetec.omnidriver.aidl.type.ResultWrapper
import com.synetec.omnidriver.aidl.type.StringWrapper
import com.synetec.omnidriver.api.BaseEthernet
import com.synetec.omnidriver.api.BaseException
import com.synetec.omnidriver.api.BasePort
import com.synetec.omnidriver.api.CashBoxException
import com.synetec.omnidriver.api.Error
import com.synetec.omnidriver.api.OnBaseListener
import com.synetec.omnidriver.api.VersionType

/*
 * The calls BaseProxy and CashBoxProxy run inside their invokeRemoteService: each makes one remote
 * call and turns a null result (a call the service lacks, code 25605) or a failed one into the
 * device's exception, with the service's message and code.
 */

/** What a call the service lacks throws on a base. */
private fun unsupported() = BaseException("This feature is not supported by the service", Error.ERROR_UNSUPPORTED)

private fun ResultWrapper?.orBaseException(call: String) {
    BaseProxy.logger.debug("$call ret: $this")
    if (this == null) throw unsupported()
    if (isFail) throw BaseException(message, code)
}

private fun ResultWrapper?.orCashBoxException(call: String) {
    CashBoxProxy.logger.debug("$call ret: $this")
    if (this == null) throw CashBoxException("This feature is not supported by the service", Error.ERROR_UNSUPPORTED)
    if (isFail) throw CashBoxException(message, code)
}

/**
 * Wraps the caller's listener in an AIDL stub, as BaseProxy.connect does.
 */
private fun baseCallback(call: String, listener: OnBaseListener) = object : IOnBaseListener.Stub() {
    override fun onSuccess() = invokeCallback {
        BaseProxy.logger.debug("$call success")
        listener.onSuccess()
    }

    override fun onFail(error: Int) = invokeCallback {
        BaseProxy.logger.debug("$call fail, error:$error")
        listener.onFail(error)
    }
}

internal fun IBase.openDeviceBlock(mode: Int) = openDevice(mode).orBaseException("openDevice")

internal fun IBase.closeDeviceBlock() = closeDevice().orBaseException("closeDevice")

internal fun IBase.getBasePortBlock(bundle: Bundle): BasePort =
    BasePort(getBasePort(bundle) ?: throw unsupported())

internal fun IBase.getBaseEthernetBlock(bundle: Bundle): BaseEthernet =
    BaseEthernet(getBaseEthernet(bundle) ?: throw unsupported())

internal fun IBase.getBaseStatusBlock(): Int {
    val status = IntWrapper()
    getBaseStatus(status).orBaseException("getBaseStatus")
    return status.data
}

internal fun IBase.getVersionBlock(type: VersionType): String {
    val version = StringWrapper()
    getVersion(type.value, version).orBaseException("getVersion")
    return version.data
}

internal fun IBase.getSupportDevicesBlock(): List<String> =
    getSupportDevices() ?: throw unsupported()

internal fun IBase.connectWifiBlock(ssid: String, password: String, listener: OnBaseListener) =
    connectWifi(ssid, password, baseCallback("connectWifi", listener)).orBaseException("connectWifi")

internal fun IBase.callPairActivityBlock() = callPairActivity().orBaseException("callPairActivity")

internal fun IBase.pairBaseBlock(listener: OnBaseListener) =
    pairBase(baseCallback("pairBase", listener)).orBaseException("pairBase")

internal fun IBase.unpairBaseBlock(listener: OnBaseListener) =
    unpairBase(baseCallback("unpairBase", listener)).orBaseException("unpairBase")

internal fun ICashBox.openBoxBlock() = openBox().orCashBoxException("openBox")

internal fun ICashBox.setCtrlKeyEnabledBlock(enabled: Boolean) =
    setCtrlKeyEnabled(enabled).orCashBoxException("setCtrlKeyEnabled")
