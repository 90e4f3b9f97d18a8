/*
 * Field annotation holding a scope name, kept at runtime so reflection can read it.
 */
package com.ixlevel.whochat.store.vm

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class ShareVMScope(val scopeName:String)
