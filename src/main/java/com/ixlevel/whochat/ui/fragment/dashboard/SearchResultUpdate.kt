package com.ixlevel.whochat.ui.fragment.dashboard

import android.util.Log

import com.ixlevel.whochat.data.network.dto.ServiceAppTreeData

internal fun CommonUseFragment.showSearchResult(resultData: List<ServiceAppTreeData.AppData>?) {
    // On null or empty results, the refresh indicator keeps spinning and the previous list stays.
    if (resultData.isNullOrEmpty()) {
        Log.d("lumo", " showSearchReslt empty")
        return
    } else {
        binding.swipeLayout.isRefreshing = false
        searchAppAdapter?.setList(resultData)
    }
}
