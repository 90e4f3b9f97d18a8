/*
 * Runs a multi-step report form and a blocked-user list through LiveData. fetchClassifyData loads
 * a two-level reason tree into classifyData, and the UI records the choices in step1Index and
 * step2Index, along with text and pictures. report() uploads the pictures to OSS while it reads
 * those choices, then posts the outcome to reportResult. Blocking, unblocking and listing blocked
 * users go through ReportRepository and post to their own LiveData. deleteFriend uses the external
 * contact repository with the captured space id, and resetData clears the form.
 */
package com.ixlevel.whochat.ui.compose.report

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dylanc.longan.topActivity
import com.ixlevel.whochat.data.network.response.ClassifyBean
import com.ixlevel.whochat.network.http.NetworkResult
import com.ixlevel.whochat.network.oss.OSS
import com.ixlevel.whochat.repository.ExternalContactRepository
import com.ixlevel.whochat.repository.ReportRepository
import com.ixlevel.whochat.store.UserInfo
import com.ixlevel.whochat.ui.adapter.ReportDocBean
import com.ixlevel.whochat.utils.checkMD5
import com.ixlevel.whochat.utils.getMimeType
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class ReportViewModel(
    val repository: ReportRepository?,
    val externalRepo: ExternalContactRepository
) : ViewModel() {
    val text: MutableLiveData<String> = MutableLiveData("")
    /**
     * Starting picture list: a single type-0 entry with an empty path, which uploadFile skips.
     * resetData posts this same list instance back.
     */
    val init = arrayListOf(ReportPictureData(0, ""))
    val pictures: MutableLiveData<List<ReportPictureData>> = MutableLiveData(init)
    /**
     * Set once from the starting list, so it begins at 1; nothing in this class updates it.
     */
    var pictureCount: MutableLiveData<Int> = MutableLiveData(pictures.value!!.size)

    /**
     * Selected index in classifyData for the first step and in that entry's subClassify for the
     * second. report reads both, so they must be in range.
     */
    var step1Index = 0
    var step2Index = 0

    val classifyData: MutableLiveData<List<ClassifyBean>> = MutableLiveData()
    /**
     * Throws if classifyData hasn't been posted yet or if index is out of range.
     */
    fun getSubClassify(index: Int) = classifyData.value!![index].subClassify
    val reportResult: MutableLiveData<Boolean> = MutableLiveData(false)
    val blackResult: MutableLiveData<Boolean> = MutableLiveData()
    val cancelBlackResult: MutableLiveData<Boolean> = MutableLiveData()
    val blackList: MutableLiveData<List<String>> = MutableLiveData()
    /**
     * Target type and target id sent with the report; set them before calling report().
     */
    var type = ""
    var id = ""
    /**
     * Captured once at construction and used by fetchBlackList and deleteFriend.
     */
    private val spaceId = UserInfo.getInstance().spaceId


    fun fetchClassifyData() {
        viewModelScope.launch {
            val result = repository!!.getReportClassifyList()
            if (result is NetworkResult.Success) {
                // Unchecked cast of the payload; a null list leaves classifyData as it was.
                val data = result.data as List<ClassifyBean>?
                data?.let { classifyData.postValue(it) }
            }
        }
    }

    fun report() {
        viewModelScope.launch(Dispatchers.IO) {
            // The upload runs as a child coroutine, so it overlaps with reading the selections.
            // await below suspends until the keys are back.
            val images = async { uploadFile() }
            // classifyData.value is null until fetchClassifyData has posted, so calling report
            // earlier throws here.
            val type1 = classifyData.value!![step1Index].classify
            val type2 = classifyData.value!![step1Index].subClassify[step2Index].classify
            val text = text.value!!
            // A result that is neither Success nor Error posts nothing, leaving reportResult
            // unchanged.
            val result = repository!!.report(
                type1,
                type2,
                text,
                images.await(),
                id,
                this@ReportViewModel.type
            )
            if (result is NetworkResult.Success) {
                Log.d("dang", "report success:")
                reportResult.postValue(true)
            } else if (result is NetworkResult.Error) {
                Log.d("dang", "report fail: " + result.message)
                reportResult.postValue(false)
            }
        }
    }

    // Uploads the chosen pictures to OSS and returns their object keys
    private suspend fun uploadFile(): List<String> {
        // Initializes the OSS client with the top activity's application context when the check
        // says it isn't ready.
        if (!OSS.getInstance().checkOssAsync()) {
            Log.d("Dang", " uploadFile --- init Oss")
            OSS.getInstance().initOSS(topActivity.applicationContext)
        }
        val allObjectKeyList = arrayListOf<String>()
        var count = 0
        for (i in 0 until pictures.value!!.size) {
            val tick = pictures.value!![i]
            // Type-0 entries carry no file; they are only counted, never uploaded.
            if (tick.type == 0) {
                count++
                continue
            } else {
                // The key joins "user-file/", checkMD5 of the file, a dot and getMimeType of the
                // path.
                val objectKey = "user-file/" + File(tick.path).checkMD5() + "." + getMimeType(tick.path)

                val result = OSS.getInstance().asyncUploadFile(objectKey, tick.path, null)
                val bucketName = result?.first?.bucketName.toString()
                Log.d("Dang", " uploadFile --- bucketName: ${bucketName}, objectKey = ${result?.first?.objectKey}, uploadFilePath = ${result?.first?.uploadFilePath}, uploadUri = ${result?.first?.uploadUri}")
                // A null upload result still adds an empty string, so there is one entry per
                // uploaded picture, in list order.
                allObjectKeyList.add(result?.first?.objectKey ?: "")

                if (count == pictures.value!!.size) {
                    return allObjectKeyList
                }
            }
        }
        return allObjectKeyList
    }

    /**
     * postValue lets this run from any thread. The indexes change at once, but text and pictures
     * update later on the main thread.
     */
    fun resetData() {
        text.postValue("")
        pictures.postValue(init)
        step1Index = 0
        step2Index = 0
    }

    /**
     * Builds a fresh list on every read; type 0 items are headings and type 1 items are body
     * paragraphs of the reporting notice.
     */
    val docData: Collection<ReportDocBean>
        get() {
            val data = arrayListOf<ReportDocBean>()
            data.add(ReportDocBean(0, "举报须知"))
            data.add(ReportDocBean(0, "1.前言"))
            data.add(ReportDocBean(1, "1.1 欢迎使用由远帆信息服务集团及其关联方（以下简称“远帆”或“我们”）合法拥有并运营的远帆产品及服务。"))
            data.add(ReportDocBean(1, "1.2 远帆是一个提供多样化功能的企业管理与协作平台，包括各版本客户端应用程序、小程序以及域名为https://www.yuanfan.example/的网站。远帆相关网站、服务、产品、应用程序与内容，在《远帆用户服务协议》（以下简称“本协议”）中统称为“本服务”。个人用户、授权用户统称为“你”。"))
            data.add(ReportDocBean(1, "1.3 本协议为你与我们之间的有效协议，规定了你下载、安装、注册、登录、使用（统称“使用”）本服务时须遵循的条款与条件。你使用本服务即表示你确认，你具备履行本协议的完整的民事权利能力和民事行为能力；否则，你不应使用本服务。"))
            data.add(
                ReportDocBean(
                    1,
                    "1.4 请你在使用本服务之前，仔细阅读并充分理解本协议。本协议的免除或者限制责任条款等重要内容将以加粗形式提示你注意，你应重点阅读。若你是未满18周岁的自然人，请你在法定监护人陪同下仔细阅读并充分理解本协议，并征得法定监护人的同意后使用本服务。"
                )
            )

            data.add(ReportDocBean(0, "2.个人用户、授权用户与客户"))
            data.add(
                ReportDocBean(
                    1,
                    "2.1 你使用本服务时，可能有两种不同身份，包括个人用户及授权用户。相关定义如下：\n" +
                            "（1）个人用户，以个人身份注册和使用本服务的自然人。\n" +
                            "（2）授权用户，指被客户授权或邀请加入客户在远帆搭建的组织架构，并使用本服务的自然人，包括团队创建人、管理员。其中，经客户指定，代客户配置本服务、行使后台管理权限的"
                )
            )

            return data
        }

    fun addBlackList(id: String) {
        viewModelScope.launch {
            val result = repository!!.shieldingUser(id)
            if (result is NetworkResult.Success) {
                Log.d("dang", "addBlackList success:")
                blackResult.postValue(true)
            } else if (result is NetworkResult.Error) {
                Log.d("dang", "addBlackList fail: " + result.message)
                blackResult.postValue(false)
            }
        }
    }

    /**
     * Same flow as addBlackList, but the outcome goes to cancelBlackResult.
     */
    fun cancelBlack(id: String) {
        viewModelScope.launch {
            val result = repository!!.cancelShieldingUser(id)
            if (result is NetworkResult.Success) {
                Log.d("dang", "addBlackList success:")
                cancelBlackResult.postValue(true)
            } else if (result is NetworkResult.Error) {
                Log.d("dang", "addBlackList fail: " + result.message)
                cancelBlackResult.postValue(false)
            }
        }
    }

    fun fetchBlackList() {
        viewModelScope.launch {
            // Failures are only logged, and blackList keeps its previous value.
            val result = repository!!.getShieldingList(spaceId)
            if (result is NetworkResult.Success) {
                Log.d("dang", "getBlackList success:")
                result.data?.let { blackList.postValue(it) }
            } else if (result is NetworkResult.Error) {
                Log.d("dang", "getBlackList fail: " + result.message)
            }
        }
    }

    fun deleteFriend(id: String, sid: String) {
        viewModelScope.launch {
            // The outcome is only logged; no LiveData reports it to the UI.
            val result = externalRepo.deleteExternalContact(id, spaceId, sid)
            if (result is NetworkResult.Success) {
                Log.d("dang", "deleteFriend success:")
            } else if (result is NetworkResult.Error) {
                Log.d("dang", "deleteFriend fail: " + result.message)
            }
        }
    }

    /**
     * Step 0 asks for the reason to report the conversation; any other step asks for the specific
     * reason.
     */
    fun getDes(type: Int) = if (type == 0) ("请选择举报该会话的理由") else ("请选择具体的举报原因")

    /**
     * Values 0 and 1 title the two selection steps; any other value titles the submit step.
     */
    fun getTitle(type: Int) =
        when (type) {
            0 -> "选择举报理由"
            1 -> "选择具体原因"
            else -> "提交举报"
        }
}
