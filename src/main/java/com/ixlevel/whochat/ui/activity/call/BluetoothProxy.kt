/*
 * Reports the Bluetooth connection state; as written, isConnected always returns false.
 */
package com.ixlevel.whochat.ui.activity.call

class BluetoothProxy {
    fun isConnected(): Boolean {
        return false
    }
}
