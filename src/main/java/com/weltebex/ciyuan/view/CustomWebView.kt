package com.weltebex.ciyuan.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * WebView for the app's pages: JavaScript and DOM storage on, pages fitted to the view's width,
 * and links opened inside the view instead of an outside browser.
 */
class CustomWebView(context: Context, attrs: AttributeSet?) : WebView(context, attrs) {

    init {
        initSettings()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initSettings() {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        settings.defaultTextEncodingName = "utf-8"
        webViewClient = WebViewClient()
    }
}
