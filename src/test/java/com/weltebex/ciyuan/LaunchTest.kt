package com.weltebex.ciyuan

import android.Manifest.permission.*
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.weltebex.ciyuan.activity.*
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class LaunchTest : AppTest() {
    private fun launch(): WelcomeActivity {
        shadowOf(app).grantPermissions(CALL_PHONE, CAMERA, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE)
        val i = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        return Robolectric.buildActivity(WelcomeActivity::class.java, i).setup().get().also { idle() }
    }

    // The launcher shows the agreement, its two links open their pages, accept saves it and opens the guide; later launches go to main
    @Test
    fun agreementAcceptThenGuideOrMain() {
        val w = launch()
        val d = ShadowDialog.getLatestDialog()
        assertTrue(d.isShowing)
        for ((id, page) in listOf(R.id.register_agreement to "regist/index", R.id.register_agreement_two to "regist/ysxy")) {
            d.findViewById<View>(id).performClick()
            assertTrue(w.opened(WebActivity::class.java).getStringExtra("url")!!.endsWith("/interfaces/$page"))
        }
        d.findViewById<View>(R.id.affirm_iv_bg).performClick()
        assertTrue(prefs.readIsXy() && w.isFinishing && !d.isShowing)
        w.opened(GuideActivity::class.java)
        prefs.saveIsGuide(true)
        val shown = ShadowDialog.getShownDialogs().size
        launch().opened(MainActivity::class.java)
        assertEquals(shown, ShadowDialog.getShownDialogs().size)
    }

    // Declining the agreement closes the launcher, saves nothing and opens nothing
    @Test
    fun agreementDeclineCloses() {
        val w = launch()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.affirm_cancel).performClick()
        assertTrue(w.isFinishing)
        assertFalse(prefs.readIsXy())
        assertNull(w.nextStarted())
    }

    // The 立即体验 button on the last page, or swiping past it, opens main and remembers the guide
    @Test
    fun guideEndsInMain() {
        var g = start(GuideActivity::class.java)
        g.findViewById<ViewPager>(R.id.guide_guide_view).currentItem = 2
        idle()
        assertNull(g.nextStarted())
        g.tap("立即体验")
        assertTrue(prefs.readIsGuide() && g.isFinishing)
        g.opened(MainActivity::class.java)
        prefs.saveIsGuide(false)
        g = start(GuideActivity::class.java)
        g.findViewById<ViewPager>(R.id.guide_guide_view).currentItem = 3
        idle()
        assertTrue(prefs.readIsGuide() && g.isFinishing)
        g.opened(MainActivity::class.java)
    }
}
