/*
 * Attaches one dispatcher fragment, tagged "on_act_result_event_dispatcher", to the hosting
 * AppCompatActivity and gives it the LifeCallback. A fragment already registered under that tag is
 * reused, so building several instances adds no duplicates. startForResult then routes intents
 * through whichever fragment was kept.
 */
package com.ixlevel.whochat.imkit.keyboard.feture.safr

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.ixlevel.whochat.imkit.keyboard.iml.LifeCallback

class AfrRequestResult(
    val context: Context,
    private val lifeCallback: LifeCallback
) {
    private var fragment: OnActResultEventDispatcherFragment
    init {
        fragment = OnActResultEventDispatcherFragment()
        fragment.setCallback(lifeCallback)
        addEventDispatchFragment()
    }

    private fun addEventDispatchFragment(){
        // Any context other than an AppCompatActivity returns here, so the fragment created in
        // init is never added.
        val activity = (context as? AppCompatActivity) ?: return
        val fm = activity.supportFragmentManager
        val existedFragment = findEventDispatchFragment(fm)
        if (existedFragment == null) {
            // commitNow attaches the fragment before the constructor returns.
            fm.beginTransaction()
                .add(fragment as Fragment, "on_act_result_event_dispatcher")
                .commitNow()
            fm.executePendingTransactions()
        } else {
            // The registered fragment replaces the new one and takes this instance's callback, so
            // the most recent instance receives events.
            fragment = existedFragment
            fragment.setCallback(lifeCallback)
        }


    }

    private fun findEventDispatchFragment(fm: FragmentManager): OnActResultEventDispatcherFragment? {
        return fm.findFragmentByTag("on_act_result_event_dispatcher") as? OnActResultEventDispatcherFragment
    }

    fun startForResult(resultCode: Int, intent: Intent) {
        fragment.startForResult(resultCode,intent)

    }

}
