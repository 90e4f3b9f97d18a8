/*
 * Shows a contact tree page. It is opened through openByAbsoluteIdPath, which passes an id path as
 * an intent extra. initView reads the path back, or closes the page if it is absent. It then
 * inflates the contact navigation graph into the fragment host, starting at the sub-fragment with
 * the path as its argument. A ShareContactViewModel is obtained from a per-class store in the
 * shared shareVMStores map, so other screens using that store can reach the same instance.
 */
package com.ixlevel.whochat.imkit.contact

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import com.ixlevel.whochat.R
import com.ixlevel.whochat.base.BaseBindingActivity
import com.ixlevel.whochat.databinding.ActivityContactTreeBinding
import com.ixlevel.whochat.imkit.contact.viewmodel.ShareContactViewModel
import com.ixlevel.whochat.store.vm.ShareVMFactory
import com.ixlevel.whochat.store.vm.ShareVMStore
import com.ixlevel.whochat.store.vm.shareVMStores

class ContactTreeActivity : BaseBindingActivity<ActivityContactTreeBinding>(ActivityContactTreeBinding::inflate){

    // 按 ViewModel 类型共享的 store，绑定到当前页面的生命周期
    private val shareViewModel: ShareContactViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        // Reuses the existing store for this ViewModel class, or creates it and registers it, so
        // all users of the class share one.
        val store = if (shareVMStores.containsKey(ShareContactViewModel::class.java)) {
            shareVMStores[ShareContactViewModel::class.java]!!
        } else {
            ShareVMStore().also { shareVMStores[ShareContactViewModel::class.java] = it }
        }
        store.bindLifecycleOwner(this)
        ViewModelProvider(store, ShareVMFactory()).get(ShareContactViewModel::class.java)
    }


    /**
     * Set only in initView from the intent extra, and checked with isInitialized before use.
     */
    private lateinit var  absoluteIdPath: String

    companion object {

        fun openByAbsoluteIdPath(
            idPath: String,
            context: Context
        ) {
            val intent = Intent(context, ContactTreeActivity::class.java)
            // The key must match the one read in initView and passed to the start fragment.
            intent.putExtra("absoluteIdPath", idPath)
            context.startActivity(intent)
        }

    }

    override fun initView() {
        intent.getStringExtra("absoluteIdPath")?.let { absoluteIdPath = it }
        // A missing extra leaves the field unset, so the page finishes instead of showing an empty
        // tree.
        if (!::absoluteIdPath.isInitialized) {
            finish()
            return
        }
        findViewById<View>(R.id.fragment)?.let { fragment ->
            Navigation.findNavController(fragment).also { navController ->
                val graph = navController.navInflater.inflate(R.navigation.contact_navigation)
                // This overrides the graph's declared start, so the tree opens at the
                // sub-fragment, with the path passed under the same key.
                graph.setStartDestination(R.id.contact_sub_fragment)
                navController.setGraph(
                    graph,
                    Bundle().apply { putString("absoluteIdPath", absoluteIdPath) }
                )
            }
        }
    }

    override fun initObserver() {

    }
}
