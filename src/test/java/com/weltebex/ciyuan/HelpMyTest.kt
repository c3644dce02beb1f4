/*
 * Covers the help and my tabs of the main screen, found at fragment indices 3 and 4. The help test
 * expands entries one at a time and loads a second page. The my test checks the header and the
 * screen each entry starts, and that clearing the cache deletes a file placed there.
 */
package com.weltebex.ciyuan

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.weltebex.ciyuan.activity.*
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

class HelpMyTest : AppTest() {

    // 帮助 tab lists page 1, load-more appends page 2; a tap opens one entry and closes the others
    @Test
    fun helpCentre() {
        val main = mainTab(3)
        val v = main.fragments[3].requireView()
        val rv = v.findViewById<RecyclerView>(R.id.recyclerView)
        assertTrue(waitUntil { rv.adapter!!.itemCount == 10 })
        assertTrue(texts(v).startsWith("帮助中心|如何注册？|忘记密码？|"))
        fun tap(i: Int) { rv.row(i)!!.performClick(); idle() }
        tap(0)
        // The tapped entry's answer appears directly after its question, before the next question.
        assertTrue(texts(v), texts(v).contains("如何注册？|填写手机号和验证码，上传身份证照片后完成注册。|忘记密码？|如何换绑"))
        tap(1)
        // Question one now runs straight into question two, so opening entry 1 closed entry 0.
        assertTrue(texts(v), texts(v).contains("如何注册？|忘记密码？|在登录页点“忘记密码”，用验证码重设。|如何换绑"))
        tap(1)
        assertFalse(texts(v).contains("用验证码重设"))
        v.findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoLoadMore()
        // Each round advances 300 ms of looper time for the load-more animation; page 2 brings two
        // more entries.
        assertTrue(waitUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); rv.adapter!!.itemCount == 12 })
    }

    // 我的 tab: header from member/my on first show, each entry opens its screen, clear cache asks then clears
    @Test
    fun myPage() {
        loginDemoUser()
        val main = mainTab(4)
        val v = main.fragments[4].requireView()
        assertTrue(waitUntil { texts(v).contains("小明爸爸|13800000000|") })
        assertTrue(texts(v), texts(v).contains("客服服务时间：9:00-18:00"))
        val entries = mapOf(R.id.ll_course_record to CourseRecordActivity::class, R.id.ll_my to PersonalDataActivity::class,
            R.id.iv_message to MessageActivity::class, R.id.ll_feedbakc to FeedBackActivity::class,
            R.id.ll_about_us to AboutUsActivity::class, R.id.ll_account_security to AccountSecurityActivity::class,
            R.id.ll_pay_the_fees to PaymentRecordsActivity::class, R.id.ll_service to KfActivity::class)
        // mapOf keeps insertion order, so the entries are clicked in the order listed.
        for ((id, cls) in entries) {
            main.click(id)
            val i = awaitStarted()
            assertEquals(cls.java.name, i.component!!.className)
            if (id == R.id.ll_account_security) assertEquals("13800000000", i.getStringExtra("phone"))
        }
        // A file placed in the cache directory shows whether clearing reaches it.
        val junk = File(app.cacheDir, "junk.bin").apply { writeText("x") }
        main.click(R.id.ll_clear_cache)
        val dlg = ShadowDialog.getLatestDialog()
        assertTrue(texts(dlg.window!!.decorView).contains("确定清除缓存 ？"))
        // The dialog only asks; nothing is deleted yet.
        assertTrue(junk.exists())
        dlg.findViewById<View>(R.id.affirm_affirm).performClick(); idle()
        assertFalse(junk.exists())
        assertEquals("已清除缓存", toast())
    }
}
