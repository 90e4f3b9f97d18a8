/*
 * Holds the dashboard's used apps and app tree groups, both nullable.
 */
package com.ixlevel.whochat.ui.fragment.dashboard

import com.ixlevel.whochat.data.network.dto.ServiceAppTreeData

data class DashboardServiceModel(
  var usedApps: List<ServiceAppTreeData.AppData>? = null,
  val appTrees: List<ServiceAppTreeData>? = null
)
