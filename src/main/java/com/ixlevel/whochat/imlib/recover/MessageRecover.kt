package com.ixlevel.whochat.imlib.recover

/**
 * Kotlin creates this object's single instance lazily, on first access.
 */
object MessageRecover {

}
