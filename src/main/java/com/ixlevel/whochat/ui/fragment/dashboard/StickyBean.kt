package com.ixlevel.whochat.ui.fragment.dashboard

/**
 * A section title in the dashboard grid; DashboardAdapter draws it as a sticky row.
 */
data class StickyBean(val title: String) : Section
