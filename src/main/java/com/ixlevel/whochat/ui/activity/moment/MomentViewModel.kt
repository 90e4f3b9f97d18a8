/*
 * Loads moments one page at a time from the repository into a state flow, and forwards publish
 * requests. fetchMoment runs in viewModelScope, builds a query from the chat space id, the user
 * id, "ALL", the page number and the page size, and on success replaces the list with just that
 * page. A failed or non-success result leaves the list, the page counter and the page size
 * unchanged. publishMoment suspends and returns true only for a Success result.
 */
package com.ixlevel.whochat.ui.activity.moment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixlevel.whochat.data.network.dto.PublishMomentParam
import com.ixlevel.whochat.data.network.dto.QueryMomentParam
import com.ixlevel.whochat.data.network.response.QueryMomentData
import com.ixlevel.whochat.imkit.IMConfig
import com.ixlevel.whochat.network.http.NetworkResult
import com.ixlevel.whochat.repository.MomentRepository
import com.ixlevel.whochat.store.UserInfo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class MomentViewModel(private val momentRepository: MomentRepository) : ViewModel() {

    /**
     * Each successful fetch emits a new list holding only that page; StateFlow compares lists by
     * content, so a page equal to the current one does not notify collectors.
     */
    private val _momentList = MutableStateFlow(arrayListOf<QueryMomentData>())
    val momentList: StateFlow<ArrayList<QueryMomentData>> = _momentList.asStateFlow()

    private var curPage = 1
    private var pageSize = 20

    /**
     * Example: with curPage at 1, fetchMoment(5) requests page 5 and then sets curPage to 6, so a
     * later fetchMoment() asks for page 6.
     */
    fun fetchMoment(page: Int? = null) {
        viewModelScope.launch {
            val param = QueryMomentParam(
                IMConfig.instance.chatConfig.spaceId,
                UserInfo.uid,
                "ALL",
                (page ?: curPage).toString(),
                pageSize.toString()
            )
            (momentRepository.queryMomentList(param) as? NetworkResult.Success)?.data?.also {
                // Moves to the page after the one just fetched, including an explicit page.
                curPage = (page ?: curPage) + 1
                // A page size sent by the server replaces the local one for later requests.
                it.pageSize?.also { a -> pageSize = a }
                val result = arrayListOf<QueryMomentData>()
                it.data?.also { a -> result.addAll(a) }
                _momentList.emit(result)
            }
        }
    }

    suspend fun publishMoment(data: PublishMomentParam): Boolean {
        return momentRepository.publishMoment(data) is NetworkResult.Success
    }
}
