/*
 * Empty marker class with no fields, so only its type carries meaning.
 */
package com.ixlevel.whochat.data.event

class UpdateUserInfoEvent
