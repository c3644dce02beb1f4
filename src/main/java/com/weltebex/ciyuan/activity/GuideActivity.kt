/*
 * Shows three guide pages from layout ids and, when the user finishes them or calls experience,
 * saves the guide as seen, starts MainActivity and closes this screen. Both paths run the same
 * three steps in the same order.
 */
package com.weltebex.ciyuan.activity

import android.view.View
import com.weltebex.ciyuan.R
import com.weltebex.ciyuan.base.BaseActivity
import com.weltebex.ciyuan.base.BaseApplication
import kotlinx.android.synthetic.main.activity_guide.*

class GuideActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_guide
    }

    override fun initData() {

    }

    override fun initView() {
        //根据布局ID来添加
        guide_guide_view!!.addLayoutId(
            R.layout.item_guide_one,
            R.layout.item_guide_two,
            R.layout.item_guide_three
        )
        guide_guide_view!!.setOnEndListener {
            // The flag is saved before leaving the screen.
            BaseApplication.basePreferences!!.saveIsGuide(true)
            startVerifyActivity(MainActivity::class.java)
            finish()
        }
    }

    fun experience(view: View) {
        // Repeats the end-listener steps so either path marks the guide as seen.
        BaseApplication.basePreferences!!.saveIsGuide(true)
        startVerifyActivity(MainActivity::class.java)
        finish()
    }

}
