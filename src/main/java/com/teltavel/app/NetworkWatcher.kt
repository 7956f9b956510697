/*
 * Watches the system default network through ConnectivityManager and reports online state to
 * onChange. start registers the callback and stop unregisters it, both inside runCatching so
 * failures are returned, not thrown. onAvailable reports true; onLost re-checks with isOnline,
 * since another network may already be active.
 */
package com.teltavel.app

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

/**
 * Reports connectivity changes of the default network to [onChange].
 */
class NetworkWatcher(context: Context, private val onChange: (online: Boolean) -> Unit) {

    private val cm = context.getSystemService(ConnectivityManager::class.java)

    private val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) = onChange(true)
        override fun onLost(network: Network) = onChange(isOnline())
    }

    fun start() = runCatching { cm.registerDefaultNetworkCallback(callback) }
    fun stop() = runCatching { cm.unregisterNetworkCallback(callback) }

    fun isOnline(): Boolean {
        // No active network or no capabilities counts as offline; only the INTERNET capability is
        // checked.
        val active = cm.activeNetwork ?: return false
        val caps = cm.getNetworkCapabilities(active) ?: return false
        return caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
