/*
 * Shows the about-us screen: getLayoutId supplies the layout, and initData sets the title and
 * loads a fixed about page into the embedded web view.
 */
package com.weltebex.ciyuan.activity

import com.weltebex.ciyuan.R
import com.weltebex.ciyuan.base.BaseActivity
import kotlinx.android.synthetic.main.activity_about_us.*

/**
 * 关于我们
 */
class AboutUsActivity : BaseActivity(){

    override fun getLayoutId(): Int {
        return R.layout.activity_about_us
    }

    override fun initView() {
    }

    override fun initData() {
        setTitleName("关于我们")
        cus_web_view.loadUrl("http://app.portal-host.example/interfaces/about/index");
    }
}
