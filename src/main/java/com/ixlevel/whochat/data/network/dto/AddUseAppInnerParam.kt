/*
 * Holds an app to add together with its category and slot, and reduces it to the request model
 * that carries only app id, space and order.
 */
package com.ixlevel.whochat.data.network.dto

import com.ixlevel.whochat.store.UserInfo

data class AddUseAppInnerParam(
    val app: ServiceAppTreeData.AppData,
    val spaceId: String,
    val orderNum: String,
    val useDesc: String = "",
    val appCategoryId: Int,
    //在分类应用中的位置下标
    val position: Int = -1,
    var status: Int = -1,
) {
    /**
     * Drops useDesc, appCategoryId, position and status, and turns the numeric appId into a
     * string.
     */
    fun convertNetworkParam(): AddUseAppParam {
        return AddUseAppParam(
            app.appId.toString(),
            spaceId,
            orderNum
        )
    }

    companion object{
        fun newInstance(useDes: String,appCategoryId: Int,appData: ServiceAppTreeData.AppData,position:Int):AddUseAppInnerParam{
            // Space comes from the current UserInfo, the order is always "1", and status stays -1.
            return AddUseAppInnerParam(appData,UserInfo.instance.getSpaceId(),"1",useDes,appCategoryId,position)
        }
    }
}
