/*
 * Shows the course introduction page whose address arrives as the "url" extra from
 * CourseDetailsActivity, loaded once into the web view.
 */
package com.weltebex.ciyuan.activity

import com.weltebex.ciyuan.R
import com.weltebex.ciyuan.base.BaseActivity

import kotlinx.android.synthetic.main.activity_web_course_more.*

class CourseDetailsMoreActivity : BaseActivity() {
    override fun getLayoutId()= R.layout.activity_web_course_more

    override fun initView() {
        setTitleName("课程简介")
    }

    override fun initData() {
        cs_webview.loadUrl(intent.getStringExtra("url"))
    }

}
