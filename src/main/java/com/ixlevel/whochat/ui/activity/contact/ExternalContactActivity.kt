/*
 * Shows the external contacts screen. On start it sets up the toolbar and the add button,
 * registers an observer on the view model's contact list, and then asks the view model to fetch
 * that list. Each non-empty result is turned into SortBean rows, which feed a new adapter and the
 * letter sidebar before the list appears. A null or empty result shows the empty view instead. The
 * scroll listener and the sidebar both reach the shared sortUtil field, and each rebuild replaces
 * that field.
 */
package com.ixlevel.whochat.ui.activity.contact

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixlevel.whochat.R
import com.ixlevel.whochat.base.BaseBindingActivity
import com.ixlevel.whochat.data.network.response.ExternalMemberData
import com.ixlevel.whochat.databinding.ActivityExternalContactBinding
import com.ixlevel.whochat.ui.adapter.ExternalContactAdapter
import com.ixlevel.whochat.ui.view.sort.SortBean
import com.ixlevel.whochat.ui.view.sort.SortUtil
import org.koin.android.ext.android.inject

class ExternalContactActivity :
    BaseBindingActivity<ActivityExternalContactBinding>(ActivityExternalContactBinding::inflate) {

    private val vm: ExternalContactViewModel by inject()

    private var sortUtil: SortUtil? = null
    private lateinit var externalAdapter: ExternalContactAdapter
    override fun initView() {
        initToolBar()
        initAddContainer()
        // The observer is registered before requestData, so it is already listening when the fetch
        // delivers its result.
        initObserver()
        requestData()
    }

    private fun initAddContainer() {
        binding.addContainer.btAdd.setOnClickListener {
            AddExternalMemberActivity.start(this)
        }
    }

    private fun requestData() {
        vm.fetchExternalContactList()
    }

    /**
     * This runs on every non-empty emission. Each call creates a new SortUtil, layout manager and
     * adapter, and adds another scroll listener to the same RecyclerView.
     */
    private fun initSideBar(externalMemberData: MutableList<ExternalMemberData>) {
        val convertDatas = convertDatas(externalMemberData)
        sortUtil = SortUtil()
        binding.contactList.layoutManager = LinearLayoutManager(this)
        externalAdapter = ExternalContactAdapter().apply {
            setOnItemClickListener { adapter, view, position ->
                val contactMemberData = (adapter.getItem(position) as SortBean).contactMemberData!!
                ContactMemberDetailActivity.openDetailActivity(
                    this@ExternalContactActivity,
                    contactMemberData.spaceId,
                    contactMemberData.uid,
                    contactMemberData.name!!,
                    contactMemberData.profileUrl,
                    "",
                    3
                )
            }
        }
        binding.contactList.apply {
            adapter = externalAdapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // sortUtil is read when the scroll happens, so after a rebuild this uses the
                    // newest helper.
                    sortUtil?.onScrolled(recyclerView, binding.llytTin, binding.tvLetter)
                }
            })
        }
        binding.sbSidebar.apply {
            setType(1)
            // The sidebar is reset from sortUtil.sortDatas on the converted rows. Each letter
            // change hands its index and letter to sortUtil.onChange along with the RecyclerView.
            reset(sortUtil!!.sortDatas(convertDatas))
            setOnLetterChangedListener { index, letter ->
                sortUtil!!.onChange(index, letter, binding.contactList)
            }
        }
        // The adapter receives the same list object that was just passed to sortDatas.
        externalAdapter.setDiffNewData(convertDatas)
    }

    /**
     * This makes one SortBean per member, in input order, using the name both as the constructor
     * argument and as content. A member with a null name throws NullPointerException and aborts
     * the whole build.
     */
    private fun convertDatas(externalMemberData: MutableList<ExternalMemberData>) =
        ArrayList<SortBean>().apply {
            externalMemberData.iterator().forEach {
                SortBean(it.name!!).apply {
                    contactMemberData = it
                    content = it.name!!
                    add(this)
                }
            }
        }

    private fun initToolBar() {
        binding.toolbar.apply {
            setTitle(getString(R.string.main_external_contact))
            setBarBackgroundColor(Color.WHITE)
            setNavigationVisibility(View.VISIBLE)
            hideLine()
            setNavigationOnClickListener {
                finish()
            }
        }
    }

    override fun initObserver() {
        vm.externalContactList.observe(this) {
            // Null and empty lists are treated alike. The empty view is shown, and any earlier
            // adapter data stays hidden behind dataGroup.
            if (it.isNullOrEmpty()) {
                showEmptyView(true)
                return@observe
            } else {
                showEmptyView(false)
                //初始化contact列表
                initSideBar(it.toMutableList())
            }
        }
    }

    /**
     * Exactly one of emptyView and dataGroup is visible after each call.
     */
    private fun showEmptyView(show: Boolean) {
        if (show) {
            binding.emptyView.root.visibility = View.VISIBLE
            binding.dataGroup.visibility = View.GONE
        } else {
            binding.emptyView.root.visibility = View.GONE
            binding.dataGroup.visibility = View.VISIBLE
        }
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(
                Intent(context, ExternalContactActivity::class.java)
            )
        }
    }
}
