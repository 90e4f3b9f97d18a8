/*
 * Shows a web page inside a toolbar screen. start packs a URL and an optional title into the
 * intent, and initView reads them back. It then sets up the toolbar and the WebView before loading
 * the URL. The title field links initView to the page-finished callback, so the page's own title
 * is used only when no title was supplied. Callers must pass a non-null url, because initView
 * asserts it.
 */
package com.ixlevel.whochat.ui.activity.base

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.ixlevel.whochat.base.BaseBindingActivity
import com.ixlevel.whochat.databinding.ActivityLayoutWebviewBinding

class WebViewActivity : BaseBindingActivity<ActivityLayoutWebviewBinding>(ActivityLayoutWebviewBinding::inflate) {

    private var title: String? = null

    companion object {
        /**
         * Title is optional; when it is null, the toolbar uses the page title once the page has loaded.
         */
        fun start(context: Context, url: String, title: String? = null) {
            val intent = Intent(context, WebViewActivity::class.java).apply {
                putExtra("url", url)
                putExtra("title", title)
            }
            context.startActivity(intent)
        }
    }

    override fun initView() {
        val url = intent.getStringExtra("url")
        title = intent.getStringExtra("title")

        binding.toolbar.run {
            // An empty title is still set here, but onPageFinished then replaces it, since
            // isNullOrEmpty treats empty strings as missing.
            title?.let { setTitle(it) }
            setBarBackgroundColor(Color.WHITE)
            setNavigationVisibility(View.VISIBLE)
            hideLine()
            setNavigationOnClickListener { finish() }
        }

        // Settings and the client are applied before loadUrl, so the first load already runs with
        // JavaScript and the title callback in place.
        initWebView()
        binding.webview.loadUrl(url!!)
    }

    private fun initWebView() {
        binding.webview.settings.run {
            javaScriptEnabled = true
            builtInZoomControls = false
            displayZoomControls = false
            javaScriptCanOpenWindowsAutomatically = true
            mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        }
        binding.webview.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Fall back to the page title when none was passed in
                if (title.isNullOrEmpty() && view != null) {
                    view.title?.let { binding.toolbar.setTitle(it) }
                }
            }
        }
    }

    override fun initObserver() {

    }
}
