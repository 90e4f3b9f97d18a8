/*
 * Holds the dashboard's app state for one space: the service app tree and the user's used apps,
 * kept together in a DashboardServiceModel and exposed as a StateFlow. Every network call goes
 * through ServiceAppRepository, and its NetworkResult is unwrapped so that only Success changes
 * local state. Adding or removing an app calls the server first, then emits a new model with the
 * patched used list and sets isMyApp on the affected AppData. Removals made while editing wait in
 * removeList until saveUsedAppsData sends them, ahead of any reorder. Search reads the cached
 * tree, so fetchServiceAppTree must have filled it first.
 */
package com.ixlevel.whochat.ui.fragment.dashboard

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.github.promeg.pinyinhelper.Pinyin
import com.ixlevel.whochat.data.network.dto.AddUseAppInnerParam
import com.ixlevel.whochat.data.network.dto.AddUseAppParam
import com.ixlevel.whochat.data.network.dto.AppSsoUrlParam
import com.ixlevel.whochat.data.network.dto.ServiceAppTreeData
import com.ixlevel.whochat.data.network.dto.ServiceAppTreeData.AppData
import com.ixlevel.whochat.data.network.dto.UpdateListParam
import com.ixlevel.whochat.data.network.dto.UpdateParam
import com.ixlevel.whochat.network.http.NetworkResult
import com.ixlevel.whochat.repository.ServiceAppRepository
import com.ixlevel.whochat.store.UserInfo
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class DashboardViewModel(
    val serviceAppRepository: ServiceAppRepository
) : ViewModel() {
    /**
     * Each change to the used list emits a fresh model that carries over the current appTrees, so
     * either half can be replaced without losing the other.
     */
    private val _serviceModel: MutableStateFlow<DashboardServiceModel> =
        MutableStateFlow(DashboardServiceModel())
    val serviceModel: StateFlow<DashboardServiceModel> = _serviceModel.asStateFlow()

    /**
     * Apps added or deleted through addUseApp and deleteUseApp, emitted only on success.
     */
    val addUseAppResultFlow = MutableSharedFlow<AddUseAppInnerParam>()
    val deleteUseAppResultFlow = MutableSharedFlow<AddUseAppInnerParam>()
    val removeResult = MutableLiveData<Int>()
    /**
     * This queue of apps to delete is filled by addRemoveListInCache, then sent and cleared by
     * saveUsedAppsData.
     */
    val removeList = mutableListOf<AppData>()

    private val _searchAppResult = MutableStateFlow<List<AddUseAppInnerParam>?>(null)
    val searchAppResult = _searchAppResult.asStateFlow()

    val searchResultLiveData = MutableLiveData<List<AddUseAppInnerParam>?>(null)

    fun fetchServiceAppTree(spaceId: String) {
        viewModelScope.launch {
            // 先获取“应用中心数据”，再获取“我的应用”
            val ret = serviceAppRepository.fetchAppTree(spaceId, null)
            // A failed request leaves this null, and the emitted model then has no tree rather
            // than the previous one.
            val responseAppTree: List<ServiceAppTreeData>? =
                (ret as? NetworkResult.Success)?.data

            // Awaiting right away makes the used-apps request run after the tree request, not at
            // the same time.
            val responseMyApps = async {
                val ret = serviceAppRepository.fetchUsedApp(spaceId)
                (ret as? NetworkResult.Success)?.data
            }.await()

            _serviceModel.emit(
                DashboardServiceModel(
                    usedApps = responseMyApps,
                    appTrees = responseAppTree
                )
            )
        }
    }

    suspend fun getAppSsoUrl(appId: Int): String? {
        val param = AppSsoUrlParam(
            appId = appId,
            spaceId = UserInfo.getInstance().spaceId
        )
        val ret = serviceAppRepository.getAppSsoUrl(param)
        // Any result other than Success gives null to the caller.
        val responseSsoUrl: String? = (ret as? NetworkResult.Success)?.data
        return responseSsoUrl
    }

    /**
     * The caller is suspended until the server answers. The local update runs in its own launched
     * coroutine, so the new model can be emitted slightly after this returns true.
     */
    suspend fun addUsedApp(appData: AppData): Boolean = suspendCoroutine {
        viewModelScope.launch {
            val param = AddUseAppParam(
                appId = appData.appId.toString(),
                spaceId = UserInfo.getInstance().spaceId,
                orderNum = "1"
            )
            val ret = serviceAppRepository.addUsedApp(param)
            if (ret is NetworkResult.Success) {
                // 同步更新本地数据
                appData.isMyApp = 1
                addInUseList(appData)
                it.resume(true)
            } else if (ret is NetworkResult.Error) {
                it.resume(false)
            }
        }
    }

    suspend fun addUseApp(appData: AppData) {
        // Only a successful add reaches collectors of addUseAppResultFlow.
        if (addUsedApp(appData)) addUseAppResultFlow.emit(resultParam(appData))
    }

    suspend fun deleteUseApp(appData: AppData) {
        // Passing true also drops the app from the emitted used list, which a plain removeAllApp
        // call does not do.
        if (removeApp(appData, true)) deleteUseAppResultFlow.emit(resultParam(appData))
    }

    // The category is not known here, so appCategoryId is -1.
    private fun resultParam(appData: AppData) =
        AddUseAppInnerParam(appData, UserInfo.getInstance().spaceId, "1", appCategoryId = -1)

    /**
     * Reloads the used apps and emits them with the current app trees; a failed request leaves
     * the model as it is.
     */
    fun queryAllUseApp() {
        viewModelScope.launch {
            // The space comes from UserInfo, not from a parameter as in fetchServiceAppTree.
            val ret = serviceAppRepository.fetchUsedApp(UserInfo.getInstance().spaceId)
            if (ret is NetworkResult.Success) {
                _serviceModel.emit(
                    DashboardServiceModel(
                        usedApps = ret.data,
                        appTrees = _serviceModel.value.appTrees
                    )
                )
            }
        }
    }

    private fun addInUseList(appData: AppData) {
        viewModelScope.launch {
            // Copying into a new list keeps the old model's list untouched, so the emitted model
            // is a new value that StateFlow will deliver.
            val usedApps = (_serviceModel.value.usedApps?.toMutableList() ?: mutableListOf())
            usedApps.add(appData)
            _serviceModel.emit(
                DashboardServiceModel(
                    usedApps = usedApps,
                    appTrees = _serviceModel.value.appTrees
                )
            )
        }
    }

    fun addRemoveListInCache(appData: AppData) {
        removeList.add(appData)
    }

    suspend fun saveUsedAppsData(
        data: MutableList<AppData>,
        draged: Boolean
    ): Boolean = suspendCoroutine {
        viewModelScope.launch {
            if (removeList.isNotEmpty()) {
                // Queued removals are sent one after another and finish before the order update
                // below. They only reset isMyApp in the tree and do not touch the used list.
                async { removeAllApp(removeList) }.await()
                removeList.clear()
            }
            if (!draged) {
                // This assigns to the current model in place instead of emitting, so StateFlow
                // collectors get no new value from it.
                _serviceModel.value.usedApps = data
                it.resume(true)
            } else {
                // orderNum is the position in data, e.g. three apps are sent with 0, 1 and 2.
                val param = UpdateListParam(
                    myAppList = data.mapIndexed { index, appData ->
                        UpdateParam(appId = appData.appId.toString(), orderNum = index)
                    },
                    spaceId = UserInfo.getInstance().spaceId
                )
                val ret = serviceAppRepository.updateList(param)
                // The local list is replaced only after the server accepts the new order. On Error
                // the caller gets false and keeps its old data.
                if (ret is NetworkResult.Success) {
                    _serviceModel.value.usedApps = data
                    it.resume(true)
                } else if (ret is NetworkResult.Error) {
                    it.resume(false)
                    Log.d("dang", " updateList error : ${ret.message}")
                }
            }
        }
    }

    /**
     * Returns [treeIndex, categoryIndex, appIndex] of the first app with this appId, or an empty
     * list when none matches. Throws if a category list or an app list is null.
     */
    suspend fun setIsMyAppInAppTree(ismyApp: Int, appId: Int): MutableList<Int> {
        // Only the first match in tree, category and app order is changed. Example: a match at
        // tree 0, category 2, app 1 returns [0, 2, 1].
        _serviceModel.value.appTrees?.forEachIndexed { treeIndex, importTree ->
            importTree.appCategoryList!!.forEachIndexed { index, item ->
                val appList = item.appList
                appList!!.forEachIndexed { appIndex, currentApp ->
                    if (currentApp.appId == appId) {
                        // This mutates the shared AppData inside the cached tree without emitting
                        // a new model.
                        currentApp.isMyApp = ismyApp
                        return (arrayListOf(treeIndex, index, appIndex))
                    }
                }
            }
        }
        return arrayListOf()
    }

    /**
     * 搜索策略
     * 找到满足所有条件（能满足一个条件即可）的所有项，例如：关键字 ａ，
     * １．中文
     * ２．拼音
     * ３．包含
    * */
    fun searchApp(toString: String) {
        viewModelScope.launch {

            val allFilterApps = mutableListOf<AddUseAppInnerParam>()
            // Unlike setIsMyAppInAppTree, this walk skips null category or app lists instead of
            // throwing.
            _serviceModel.value.appTrees?.forEach { appTree ->
                appTree.appCategoryList?.forEach { category ->
                    category.appList?.forEach { app ->
                        val pyOfCurrentApp = Pinyin.toPinyin(app.appName, "").lowercase()
                        // A match on either the original name or its pinyin is enough. Every match
                        // is collected, not just the first.
                        if (app.appName.contains(toString) || pyOfCurrentApp.contains(toString)) {
                            allFilterApps.add(
                                AddUseAppInnerParam.newInstance(
                                    appTree.useDesc,
                                    category.appCategoryId,
                                    app,
                                    -1
                                )
                            )
                        }
                    }
                }
            }
            // postValue hands the result to the main thread, so observers see only the final list
            // for this query.
            searchResultLiveData.postValue(allFilterApps)
        }
    }

    suspend fun removeAllApp(removeList: MutableList<AppData>) {
        // Each removeApp suspends until its request returns, so removals run in list order, one at
        // a time.
        removeList.forEach {
            removeApp(it)
        }
    }

    suspend fun removeApp(app: AppData, update: Boolean = false): Boolean = suspendCoroutine {
        viewModelScope.launch {
            // The app id is sent as a string, as in addUsedApp.
            val ret = serviceAppRepository.removeUseApp(app.appId.toString(), UserInfo.getInstance().spaceId)
            if (ret is NetworkResult.Success) {
                // The tree is updated whatever the value of update, so the catalogue shows the app
                // as not added.
                setIsMyAppInAppTree(0, app.appId)
                if (update) {
                    removeAppData(app)
                }
                it.resume(true)
            }else if (ret is NetworkResult.Error) {
                Log.d("dang", " removeUseApp error : ${ret.message}")
                it.resume(false)
            }
        }
    }

    private fun removeAppData(app: AppData) {
        viewModelScope.launch {
            val usedApps = (_serviceModel.value.usedApps?.toMutableList() ?: mutableListOf())
            // Only the first element equal to app under AppData's equals is removed.
            usedApps.remove(app)
            _serviceModel.emit(
                DashboardServiceModel(
                    usedApps = usedApps,
                    appTrees = _serviceModel.value.appTrees
                )
            )
        }
    }

    companion object {
        const val MY_USED = "used"
    }
}
