/*
 * Shows the page named by the "url" intent extra in a WebView, with a progress bar that follows
 * each load. initWebSettings runs before loadUrl, so the first page already gets JavaScript, DOM
 * storage, no-cache loading and the client that keeps link navigation inside this view. A back
 * press steps through the WebView's history before leaving the screen.
 */
package com.talnebex.app.student.ui.activity

import android.graphics.Bitmap
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.gyf.immersionbar.ImmersionBar
import com.talnebex.app.base.basic.BasicCompatActivity
import com.talnebex.app.student.databinding.ActivityWebBinding

class WebActivity : BasicCompatActivity<ActivityWebBinding>() {

    override fun onCreateViewBinding(): ActivityWebBinding {
        return ActivityWebBinding.inflate(layoutInflater)
    }

    override fun initImmersion(): ImmersionBar? {
        return defaultImmersion().titleBar(binding.layoutTitle)
    }

    override fun onViewCreated() {
        // The back icon closes the screen at once and skips the WebView history, unlike the system
        // back press.
        binding.ivBack.setOnClickListener { finish() }
        initWebSettings()
        val url = intent.getStringExtra("url")
        // If the extra is missing, an empty string is loaded.
        binding.webView.loadUrl(url ?: "")
    }

    private fun initWebSettings() {
        val webView = binding.webView
        webView.isHorizontalScrollBarEnabled = false
        // The page opens at 130 percent of its normal scale.
        webView.setInitialScale(130)
        webView.isVerticalScrollBarEnabled = false
        val settings = webView.settings
        settings.javaScriptEnabled = true
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.loadsImagesAutomatically = true
        settings.setSupportMultipleWindows(false)
        settings.setSupportZoom(true)
        settings.allowFileAccess = true
        settings.domStorageEnabled = true
        settings.allowContentAccess = true
        settings.builtInZoomControls = false
        // LOAD_NO_CACHE fetches every page from the network instead of the cache.
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // The bar appears at the start of each page load, including loads started from
                // links.
                binding.progressBar.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                binding.progressBar.visibility = View.GONE
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                // Each link request is loaded again in this same WebView. Returning true marks the
                // navigation as handled, so no other app is asked to open it. A null request loads
                // nothing but still returns true.
                request?.url?.let { binding.webView.loadUrl(it.toString()) }
                return true
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Each back press goes one page back in the WebView until its history runs out, then
        // closes the screen.
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            super.onBackPressed()
        }
    }
}
