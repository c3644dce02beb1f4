package com.weltebex.ciyuan

import android.app.DialogFragment
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.amap.api.location.AMapLocation
import com.tencent.mm.opensdk.modelmsg.*
import com.weltebex.ciyuan.activity.*
import com.weltebex.ciyuan.base.BaseApplication
import com.weltebex.ciyuan.wxapi.WXEntryActivity
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import java.security.Permission
import java.time.Duration

class MainTest : AppTest() {
    private fun MainActivity.shown() = fragments.indexOfFirst { !it.isHidden }

    // Five tabs; 缴费 and 我的 open the login screen and stay put until a login, then switch; 精选 needs none
    @Test
    fun tabsAndLoginGate() {
        val m = start(MainActivity::class.java)
        assertTrue(m.texts().endsWith("首页|精选|缴费|帮助|我的|"))
        for (t in listOf("缴费", "我的")) {
            m.tap(t)
            m.opened(LoginActivity::class.java)
            assertEquals(0, m.shown())
        }
        m.tap("精选")
        assertEquals(1, m.shown())
        loginDemoUser()
        m.tap("缴费")
        assertEquals(2, m.shown())
        m.tap("我的")
        assertEquals(4, m.shown())
        assertNull(m.nextStarted())
    }

    // Back once hints, again within 2 s exits, again after 2 s only hints
    @Test
    @Config(instrumentedPackages = ["com.weltebex.ciyuan.activity"])
    fun backTwiceExits() {
        val m = start(MainActivity::class.java)
        val back = { m.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)) }
        val sm = System.getSecurityManager()
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(p: Permission) {}
            override fun checkExit(status: Int) = throw SecurityException("exit $status")
        })
        try {
            ShadowSystemClock.advanceBy(Duration.ofDays(1))
            assertTrue(back())
            assertEquals("再按一次退出程序", toast())
            ShadowSystemClock.advanceBy(Duration.ofMillis(2100))
            assertTrue(back())
            ShadowSystemClock.advanceBy(Duration.ofMillis(1900))
            assertEquals("exit 0", assertThrows(SecurityException::class.java) { back() }.message)
        } finally {
            System.setSecurityManager(sm)
        }
    }

    // The timeout dialog shows after system/time's 30 minutes, and again 30 minutes after it is closed; one left open stays one; none over a stopped or destroyed screen, and the timer goes on
    @Test
    fun eyeCareTimeout() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val m = controller.get()
        val looper = shadowOf(Looper.getMainLooper())
        fun dialog() = (m.fragmentManager.findFragmentByTag("dialog_fragment") as DialogFragment?)?.dialog?.takeIf { it.isShowing }
        for (i in 1..2) {
            assertTrue(waitUntil { BaseApplication.handle.hasMessages(0) })
            looper.idleFor(Duration.ofMinutes(29))
            assertNull(dialog())
            looper.idleFor(Duration.ofMinutes(1))
            val d = dialog()!!
            assertEquals("浏览时间已超过30", d.findViewById<TextView>(R.id.affirm_title).text.toString())
            d.findViewById<View>(R.id.affirm_affirm).performClick()
            idle()
            assertNull(dialog())
        }
        /** Waits for the next timer message, then lets its 30 minutes pass. */
        fun tick() {
            assertTrue(waitUntil { BaseApplication.handle.hasMessages(0) })
            looper.idleFor(Duration.ofMinutes(30))
        }
        fun close() = dialog()!!.findViewById<View>(R.id.affirm_affirm).performClick()
        for (i in 1..2) {
            tick()
            assertNotNull(dialog())
        }
        close()
        controller.pause().stop().saveInstanceState(Bundle())
        tick()
        controller.restart().resume()
        assertNull(dialog())
        tick()
        close()
        controller.pause().stop().destroy()
        tick()
        assertTrue(waitUntil { BaseApplication.handle.hasMessages(0) })
    }

    // An error fix only toasts; the first good fix saves lat, lng, city and address; later fixes are not saved
    @Test
    fun locationSavedOnce() {
        start(MainActivity::class.java)
        fun fix(code: Int, city: String) = AMapLocation("gps").apply {
            latitude = 39.9; longitude = 116.4; this.city = city; address = city + "路1号"; errorCode = code; errorInfo = "定位失败"
        }
        val lm = BaseApplication.locationModular!!
        lm.onLocationChanged(fix(12, "西安"))
        assertTrue(toast()!!.startsWith("定位失败"))
        lm.onLocationChanged(fix(0, "北京"))
        lm.onLocationChanged(fix(0, "上海"))
        assertEquals(listOf("39.9", "116.4", "北京", "北京路1号"), prefs.run { listOf(readLat(), readLng(), readCity(), readAddress()) })
    }

    // An app-extend message from WeChat toasts its extInfo; a get-message request reopens the app
    @Test
    fun wechatCallback() {
        fun wx(req: com.tencent.mm.opensdk.modelbase.BaseReq) = Robolectric.buildActivity(WXEntryActivity::class.java,
            Intent(app, WXEntryActivity::class.java).putExtras(Bundle().also { req.toBundle(it) })).setup().get()
        wx(ShowMessageFromWX.Req().apply { message = WXMediaMessage(WXAppExtendObject().apply { extInfo = "x" }) })
        assertEquals("x", toast())
        wx(GetMessageFromWX.Req()).opened(WelcomeActivity::class.java)
    }
}
