/*
 * Checks smaller screens one by one: feedback, customer service, about and account security links,
 * web pages, and the teacher list and details. Most waits are on text or URLs that arrive from the
 * local test server. Started intents are read with awaitStarted and, where the next screen
 * matters, built with launch.
 */
package com.weltebex.ciyuan

import android.app.Activity
import android.content.Intent
import android.webkit.WebView
import com.weltebex.ciyuan.activity.*
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class ScreensTest : AppTest() {
    /**
     * Address of the local test server; pages it serves are compared against this prefix.
     */
    private val base get() = "http://127.0.0.1:${server.port()}"

    /**
     * Gives null while nothing has been loaded into that WebView.
     */
    private fun Activity.url(id: Int): String? = shadowOf(findViewById<WebView>(id)).lastLoadedUrl

    // Empty feedback refused; blank text refused by the server keeps the screen; good text sent and closes
    @Test
    fun feedback() {
        loginDemoUser()
        val fb = start(FeedBackActivity::class.java)
        fb.click(R.id.tv_submit)
        assertEquals("请输入您的建议或反馈", toast())
        // Blank text gets past the screen's own empty check but is refused by the server, whose
        // error is toasted.
        fb.type(R.id.tv_feed_back, "  ")
        fb.click(R.id.tv_submit)
        assertTrue(waitUntil { toast()!!.startsWith("缺少参数 content") })
        // A refused submission must leave the screen open for another try.
        assertFalse(fb.isFinishing)
        fb.type(R.id.tv_feed_back, "视频能否加字幕")
        fb.click(R.id.tv_submit)
        assertTrue(waitUntil { fb.isFinishing })
        assertEquals("提交成功，感谢您的反馈", toast())
    }

    // Service page and hours from member/service; the phone row dials the number
    @Test
    fun customerService() {
        val kf = start(KfActivity::class.java)
        // The hours come from a request, so the test waits for them before checking the page.
        assertTrue(waitUntil { kf.textOf(R.id.time_tv) == "服务时间：工作日9:00-18:00" })
        assertEquals("$base/pages/kf", kf.url(R.id.kf_webview))
        kf.click(R.id.phone_ll)
        val i = awaitStarted()
        // The phone row starts a dial intent for the number, not a direct call.
        assertEquals(Intent.ACTION_DIAL, i.action)
        assertEquals("tel:400-800-1234", i.data.toString())
    }

    // About us page; account security links; WebActivity loads its URL; WebDetailsActivity loads index/news' url
    @Test
    fun linksAndWebPages() {
        // About us uses a fixed portal host, not the local server.
        assertEquals("http://app.portal-host.example/interfaces/about/index", start(AboutUsActivity::class.java).url(R.id.cus_web_view))
        val sec = start(AccountSecurityActivity::class.java, "phone" to "13800000000")
        sec.click(R.id.ll_modify_password)
        awaitStarted().let { assertEquals(ModifyPasswordActivity::class.java.name, it.component!!.className); assertEquals(1, it.getIntExtra("type", 0)) }
        sec.click(R.id.ll_modify_phone)
        awaitStarted().let { assertEquals(ModifyPhoneOneActivity::class.java.name, it.component!!.className); assertEquals("13800000000", it.getStringExtra("phone")) }
        // Each Triple gives the row to tap, the title the web screen shows and the page its URL
        // ends with.
        for ((id, title, page) in listOf(Triple(R.id.ll_user_agreement, "用户协议", "index"), Triple(R.id.ll_ys_agreement, "隐私协议", "ysxy"))) {
            sec.click(id)
            val web = launch(awaitStarted())
            assertTrue(web is WebActivity)
            assertEquals(title, web.textOf(R.id.title_name))
            assertEquals("http://app.portal-host.example/interfaces/regist/$page", web.url(R.id.cs_webview))
        }
        val wd = start(WebDetailsActivity::class.java, "id" to 102, "model" to 1, "title" to "机构介绍")
        // The detail URL is set only after the news request answers, hence the wait.
        assertTrue(waitUntil { wd.url(R.id.cs_webview) != null })
        assertEquals("$base/pages/news/102", wd.url(R.id.cs_webview))
        assertEquals("机构介绍", wd.textOf(R.id.title_name))
    }

    // Teachers of menu 101 (cate_model 3) listed; tapping one opens its details
    @Test
    fun teachers() {
        val tl = start(TeachersListActivity::class.java, "id" to 101, "model" to 3, "title" to "名师团队")
        // Six teachers must arrive before the rows are read.
        assertTrue(waitUntil { tl.list().adapter!!.itemCount == 6 })
        assertTrue(tl.texts(), tl.texts().contains("师资力量|王老师 · 数学|从事少儿数学教学6年，擅长启发式教学。|李老师 · 语文|"))
        tl.list().row(1)!!.performClick()
        val i = awaitStarted()
        // Row 1 is the second teacher, whose id is 2.
        assertEquals(2, i.getIntExtra("id", 0))
        val d = launch(i)
        assertTrue(d is TeachresDetailsActivity)
        assertTrue(waitUntil { d.textOf(R.id.tv_name) == "李老师 · 语文" })
        assertEquals("从事少儿语文教学7年，擅长启发式教学。", d.textOf(R.id.tv_desc))
        assertEquals("教师详情", d.textOf(R.id.title_name))
        assertEquals("$base/pages/teacher/2", d.url(R.id.cus_webview))
    }
}
