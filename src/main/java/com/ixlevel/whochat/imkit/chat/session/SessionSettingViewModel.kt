/*
 * Backs a session settings screen: it looks up a session for the signed-in user, builds a member
 * list, and leaves or disbands group sessions. Member lists are built in viewModelScope and
 * published through the userList StateFlow, and searchUser filters whatever list was last emitted.
 * Exit and disband first call the server through SessionRepository and touch local IMCenter state
 * only on NetworkResult.Success, returning whether that happened.
 */
package com.ixlevel.whochat.imkit.chat.session

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixlevel.whochat.imkit.IMCenter
import com.ixlevel.whochat.imlib.model.UserInfo
import com.ixlevel.whochat.network.http.NetworkResult
import com.ixlevel.whochat.repository.MessageRepository
import com.ixlevel.whochat.repository.SessionRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class SessionSettingViewModel(
    private val sessionRepository: SessionRepository,
    private val messageRepository: MessageRepository
) : ViewModel() {

    private val _userList = MutableStateFlow<ArrayList<UserInfo>>(ArrayList())
    val userList: StateFlow<ArrayList<UserInfo>> = _userList.asStateFlow()

    /**
     * Runs the lookup on the IO dispatcher, keyed by the uid held in the store's UserInfo together
     * with the session id.
     */
    suspend fun querySession(sid: String) = withContext(Dispatchers.IO) {
        sessionRepository.querySessionBySid(com.ixlevel.whochat.store.UserInfo.uid, sid)
    }

    fun fetchSessionUsers(idList: List<String>?, createBy: String? = null, limitCount: Int? = null) {

        viewModelScope.launch {

            // Truncates only when a limit is given and the list is at least that long; for example
            // 10 ids with limitCount 8 keep the first 8, while 5 ids are kept whole.
            val newIdList = if (idList.isNullOrEmpty() || limitCount == null || idList.size < limitCount) {
                idList
            } else {
                // 限制输出userInfo数量
                idList.take(limitCount)
            }

            val userList = ArrayList<UserInfo>()
            newIdList?.forEach {

                // Ids whose lookup returns null are dropped, so the list can be shorter than the
                // ids.
                IMCenter.getInstance().userManager.getUserInfoAsync(it)?.let {
                    userList.add(it)
                }

            }

            // Action entries are appended only when a limit is given: "add" always, and "remove"
            // only when createBy equals the current uid.
            limitCount?.let {

                // 添加一个加好友按钮 id = -ADDUSERID-
                userList.add(
                    UserInfo(
                        "-ADDUSERID-",
                        "添加",
                        null, null, null, null,
                    )
                )

                // 判断是不是创建者
                if (createBy == com.ixlevel.whochat.store.UserInfo.uid) {
                    // 添加一个删除好友按钮 id = -REMOVEUSERID-
                    userList.add(
                        UserInfo(
                            "-REMOVEUSERID-",
                            "移除",
                            null, null, null, null,
                        )
                    )
                }

            }

            // A new list is emitted on each call, replacing the previous one for collectors.
            _userList.emit(userList)

        }

    }

    suspend fun exitGroupSession(gid: String): Boolean {

        when (sessionRepository.exitGroupSession(gid)) {

            is NetworkResult.Success -> {
                // 网络请求成功后才执行退出操作
                IMCenter.getInstance().exitSession(gid, com.ixlevel.whochat.store.UserInfo.uid)
                return true
            }

            else -> {
                return false
            }
        }
    }

    suspend fun disbandGroupSession(gid: String, reason: String?): Boolean {
        // A null reason is sent as an empty string.
        when (sessionRepository.disbandGroupSession(gid, reason ?: "")) {
            is NetworkResult.Success -> {
                IMCenter.getInstance().disbandSession(gid)
                return true
            }
            else -> {
                return false
            }
        }
    }


    /** 搜索用户 */
    fun searchUser(name: String): List<UserInfo> {
        // Case-sensitive match on the current list; entries with a null name never match, and the
        // appended action entries are searched too.
        val userList = _userList.value
        return userList.filter {
            it.name?.contains(name) ?: false
        }
    }

    override fun onCleared() {
        super.onCleared()
    }
}
