/*
 * Marker interface for microphone clicks; it declares no methods.
 */
package com.ixlevel.whochat.ui

interface MicClickListener {

}
