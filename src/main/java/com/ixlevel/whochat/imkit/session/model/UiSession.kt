/*
 * Wraps one SessionEntity so it can be handled as a UiChangeBean.
 */
package com.ixlevel.whochat.imkit.session.model

import com.ixlevel.whochat.data.local.entity.SessionEntity
import com.ixlevel.whochat.imkit.model.UiChangeBean

data class UiSession(val sessionEntity: SessionEntity) : UiChangeBean()
