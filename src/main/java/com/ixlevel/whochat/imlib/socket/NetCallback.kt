package com.ixlevel.whochat.imlib.socket

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.ixlevel.whochat.imkit.IMCenter

/**
 * Network callback on the system default network. Subclasses override onAvailable, onLost and
 * onCapabilitiesChanged; the companion registers them and answers connectivity checks.
 */
abstract class NetCallback : ConnectivityManager.NetworkCallback() {

    companion object {

        private fun connectivityManager(context: Context): ConnectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        private fun activeCapabilities(context: Context): NetworkCapabilities? {
            val manager = connectivityManager(context)
            return manager.getNetworkCapabilities(manager.activeNetwork)
        }

        /**
         * Registered on the process context kept by IMCenter; a callback may be registered once
         * until unRegisterNetCallback.
         */
        @JvmStatic
        fun registerNetCallback(callback: ConnectivityManager.NetworkCallback) {
            connectivityManager(IMCenter.instance.context).registerDefaultNetworkCallback(callback)
        }

        @JvmStatic
        fun unRegisterNetCallback(callback: ConnectivityManager.NetworkCallback) {
            connectivityManager(IMCenter.instance.context).unregisterNetworkCallback(callback)
        }

        /**
         * True when the active network is connected, over any transport.
         */
        @JvmStatic
        fun checkNetEnable(context: Context): Boolean {
            return isNetworkConnected(context) || isWifiConnected(context) || isMobileConnected(context)
        }

        @JvmStatic
        fun isNetworkConnected(context: Context): Boolean {
            return activeCapabilities(context)
                ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
        }

        @JvmStatic
        fun isWifiConnected(context: Context): Boolean {
            return activeCapabilities(context)
                ?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true
        }

        @JvmStatic
        fun isMobileConnected(context: Context): Boolean {
            return activeCapabilities(context)
                ?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true
        }
    }
}
