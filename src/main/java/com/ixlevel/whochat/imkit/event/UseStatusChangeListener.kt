/*
 * Two parameterless callbacks, one for login and one for logout.
 */
package com.ixlevel.whochat.imkit.event

interface UseStatusChangeListener{
    fun onLoginIn()

    fun onLoginOut()
}
