/*
 * Checks the shared screen machinery: status views that cover a view while it is loading, empty or
 * failed; title bar padding after a tab's view is rebuilt; the two affirm dialogs; how requests
 * are built and sent; and the order of request callbacks. Rec appends one entry per callback to
 * log, which affirmDialogs and callbackOrder read back. JUnit makes a new test instance for each
 * test, so every test starts with an empty log. Requests go to the server started by AppTest,
 * whose address callbackOrder later swaps for a closed port.
 */
package com.weltebex.ciyuan

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.fenrilio.helper.http.AsyCallBack
import com.fenrilio.helper.http.note.HttpInlet
import com.gyf.immersionbar.ImmersionBar
import com.weltebex.ciyuan.activity.*
import com.weltebex.ciyuan.base.BaseFragment
import com.weltebex.ciyuan.base.BaseAsyPost
import com.weltebex.ciyuan.bean.*
import com.weltebex.ciyuan.conn.*
import com.weltebex.ciyuan.dialog.*
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.net.ServerSocket
import java.net.URL

/** A request left with BaseAsyPost's own parser. */
@HttpInlet(Conn.EYE_TIME)
class BarePost(cb: AsyCallBack<Any>) : BaseAsyPost<Any>(cb)

class BaseScreensTest : AppTest() {
    private val log = mutableListOf<String>()

    /**
     * Open so that a test can override one callback while the others still record; inner so that
     * it can reach log.
     */
    private open inner class Rec<T> : AsyCallBack<T>() {
        override fun onStart(type: Int) { log += "start$type" }
        override fun onSuccess(toast: String?, type: Int, t: T?) { log += "ok$type" }
        override fun onFail(toast: String?, type: Int) { log += "fail$type:$toast" }
        override fun onEnd(toast: String?, type: Int) { log += "end$type" }
    }

    // Loading, empty and failed status views over a screen; only the failed one retries initData, with the loading dialog; another view gets its own
    @Test
    fun statusViews() {
        val c = start(CourseDetailsActivity::class.java, "id" to 5)
        val title = c.findViewById<TextView>(R.id.course_details_title_tv)
        assertTrue(waitUntil { title.text.isNotEmpty() })
        val content = c.findViewById<View>(R.id.course_details_ll)
        c.showLoading(content)
        // After showLoading, the content's parent is the wrapper that holds it together with the
        // status views.
        val wrap = content.parent as ViewGroup
        // Clicks the first shown child of the wrapper, which is the status view currently covering
        // the content.
        fun tapStatus() = (0 until wrap.childCount).map(wrap::getChildAt).first { it.isShown }.performClick().also { idle() }
        assertEquals("加载中…|", texts(wrap))
        c.showEmpty(content)
        assertEquals("暂无数据|", texts(wrap))
        // Count taken before tapping the empty view; an equal count afterwards shows that tapping
        // it opens no dialog.
        val shown = ShadowDialog.getShownDialogs().size
        tapStatus()
        assertEquals(shown, ShadowDialog.getShownDialogs().size)
        c.showLoadFailed(content)
        assertEquals("加载失败，点击重试|", texts(wrap))
        // Cleared so that the wait below passes only once initData has filled it again.
        title.text = ""
        tapStatus()
        val d = ShadowDialog.getLatestDialog()
        assertTrue(d is LoadingDialog && !shadowOf(d).isCancelableOnTouchOutside)
        assertTrue(waitUntil { title.text == "创意美术入门班" && !d.isShowing })
        c.showLoadSuccess(content)
        assertTrue(content.isShown)
        // A second view gets its own status view and leaves the first one's content shown.
        val other = c.findViewById<View>(R.id.jz_video)
        c.showEmpty(other)
        assertEquals("暂无数据|", texts(other.parent as ViewGroup))
        assertTrue(content.isShown)
    }

    // A tab whose view is made anew (detached, attached) pads its new title bar and shows status views over the new view
    @Test
    fun fragmentViewRecreated() {
        val m = start(MainActivity::class.java)
        val home = m.fragments[0] as BaseFragment
        home.showEmpty(home.view!!.findViewById(R.id.recycle_view))
        // commitNow applies each change at once: detach destroys the fragment's view, and attach
        // builds a new one.
        m.supportFragmentManager.beginTransaction().detach(home).commitNow()
        m.supportFragmentManager.beginTransaction().attach(home).commitNow()
        val bar = home.view!!.findViewById<View>(R.id.title_bar_layout)
        assertTrue(bar.paddingTop > 0)
        // The padding must equal exactly one status bar height.
        assertEquals(ImmersionBar.getStatusBarHeight(m), bar.paddingTop)
        val list = home.view!!.findViewById<View>(R.id.recycle_view)
        home.showEmpty(list)
        assertEquals("暂无数据|", texts(list.parent as ViewGroup))
    }

    // Affirm and affirm-cancel dialogs show their message; affirm runs onAffirm, cancel runs onCancel (affirm-cancel only); both close
    @Test
    fun affirmDialogs() {
        val g = start(GuideActivity::class.java)
        fun affirm() = object : AffirmDialog(g, "确定吗？") { override fun onAffirm() { log += "a" } }
        fun both() = object : AffirmCancalDialog(g, "取消吗？") {
            override fun onAffirm() { log += "A" }
            override fun onCancel() { log += "C" }
        }
        // A fresh dialog is made for each case, since each closes on click; the expected log a, A,
        // C shows that AffirmDialog's cancel button records nothing.
        for ((d, id) in listOf(affirm() to R.id.affirm_affirm, affirm() to R.id.affirm_cancel, both() to R.id.affirm_affirm, both() to R.id.affirm_cancel)) {
            d.show()
            assertTrue(texts(d.window!!.decorView).contains("吗？"))
            d.findViewById<View>(id).performClick()
            assertFalse(d.isShowing)
        }
        assertEquals(listOf("a", "A", "C"), log)
    }

    // helper: public fields go as form fields and multipart parts (files as file parts), nulls left out; helper.server keeps the path
    @Test
    fun requestBuilding() {
        val codes = mutableListOf<String?>()
        val cb = object : AsyCallBack<GetCodeBean>() { override fun onSuccess(toast: String?, type: Int, t: GetCodeBean?) { codes += t?.message } }
        GetCodePost(cb).apply { type = "reg" }.execute(false)
        assertTrue(waitUntil { codes.size == 1 })
        GetCodePost(cb).apply { type = "reg"; user_phone = "13700000000" }.execute(false)
        assertTrue(waitUntil { codes.size == 2 })
        // Without user_phone the server answers with its missing-parameter message; the second
        // request gets through and issues a code.
        assertEquals(listOf("缺少参数 user_phone（手机号）", "验证码已发送"), codes)
        assertNotNull(server.lastCode("13700000000", "reg"))
        val f = File.createTempFile("face", ".png").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
        val infos = mutableListOf<Info>()
        val post = ChangeAvatarPost(object : AsyCallBack<Info>() { override fun onSuccess(toast: String?, type: Int, t: Info?) { infos += t!! } })
        // A null id is left out of the form, giving 400; the same post is then sent again with id
        // set.
        post.apply { id = null; picUrl = f }.execute(false)
        assertTrue(waitUntil { infos.size == 1 })
        post.apply { id = "1" }.execute(false)
        assertTrue(waitUntil { infos.size == 2 })
        assertEquals(listOf(400, 200), infos.map { it.code })
        // The second answer's data is a server path whose bytes equal the temp file's four bytes.
        assertArrayEquals(f.readBytes(), URL("http://127.0.0.1:${server.port()}${infos[1].data}").readBytes())
    }

    // helper: onStart, onSuccess (either form), onEnd in order with the type; onFail then onEnd on a null parse and on a network error
    @Test
    fun callbackOrder() {
        // Clears log, starts the request and waits for n entries; the returned list is log itself.
        fun run(n: Int, go: () -> Unit): List<String> {
            log.clear()
            go()
            assertTrue(waitUntil { log.size == n })
            return log
        }
        assertEquals(listOf("start1", "ok1", "end1"), run(3) { EyeTimePost(Rec<EyeTiemBean>()).execute(false, 1) })
        // Only the four-argument onSuccess is overridden here; it receives the parsed bean with
        // data 30.
        assertEquals(listOf("start2", "ok4:30", "end2"), run(3) {
            EyeTimePost(object : Rec<EyeTiemBean>() {
                override fun onSuccess(toast: String?, type: Int, o: Any?, t: EyeTiemBean?) { log += "ok4:${t?.data}" }
            }).execute(false, 2)
        })
        assertEquals(listOf("start3", "fail3:成功", "end3"), run(3) { BarePost(Rec()).execute(false, 3) })
        // Binding port 0 takes a free port and use closes it again, so connecting there afterwards
        // is refused.
        val closed = ServerSocket(0).use { it.localPort }
        System.setProperty("helper.server", "http://127.0.0.1:$closed")
        val l = run(3) { EyeTimePost(Rec<EyeTiemBean>()).execute(false, 4) }
        // A network error must still yield a non-empty failure message before onEnd.
        assertTrue(l.toString(), l[0] == "start4" && l[1].startsWith("fail4:") && l[1].length > 6 && l[2] == "end4")
    }
}
