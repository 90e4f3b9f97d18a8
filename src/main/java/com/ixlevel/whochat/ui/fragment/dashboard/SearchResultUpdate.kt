package com.ixlevel.whochat.ui.fragment.dashboard

import android.util.Log

import com.ixlevel.whochat.data.network.dto.ServiceAppTreeData

internal fun CommonUseFragment.showSearchResult(resultData: List<ServiceAppTreeData.AppData>?) {
    // On null or empty results, the refresh indicator stops and the previous list is cleared.
    if (resultData.isNullOrEmpty()) {
        Log.d("lumo", " showSearchReslt empty")
        binding.swipeLayout.isRefreshing = false
        searchAppAdapter?.setList(null)
        return
    } else {
        binding.swipeLayout.isRefreshing = false
        searchAppAdapter?.setList(resultData)
    }
}
