/*
 * Lets an implementing type report whether it counts as a group.
 */
package com.ixlevel.whochat.data.network.iml

interface IExpandType {
    fun isGroup(): Boolean
}
