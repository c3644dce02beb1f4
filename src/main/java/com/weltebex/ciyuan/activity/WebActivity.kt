/*
 * Shows a web page titled by the "title" intent extra, loading the address passed as the "url"
 * extra into cs_webview.
 */
package com.weltebex.ciyuan.activity

import com.weltebex.ciyuan.R
import com.weltebex.ciyuan.base.BaseActivity
import kotlinx.android.synthetic.main.activity_web_details.*

/**
 * 网页展示
 */
class WebActivity : BaseActivity() {
    override fun getLayoutId() = R.layout.activity_web_details

    override fun initView() {
    }

    override fun initData() {
        setTitleName(intent.getStringExtra("title"))
        cs_webview.loadUrl(intent.getStringExtra("url"))
    }

}
