package com.weltebex.ciyuan

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.weltebex.ciyuan.base.BaseApplication
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.AppServer

/** Base of the tests: the stand-in app server in-process, the app pointed at it, and ways to act as a user. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    lateinit var server: AppServer
    val app: Application get() = RuntimeEnvironment.getApplication()
    val prefs get() = BaseApplication.basePreferences!!

    @Before
    fun startServer() {
        server = AppServer.start(0)
        System.setProperty("helper.server", "http://127.0.0.1:${server.port()}")
    }

    @After
    fun stopServer() = server.stop()

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Idles the main looper until [done] holds (requests run on worker threads), at most 10 s. */
    fun waitUntil(done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            idle()
            Thread.sleep(10)
        }
        idle()
        return done()
    }

    fun <T : Activity> start(cls: Class<T>, vararg extras: Pair<String, Any>): T {
        val intent = Intent(app, cls)
        extras.forEach { (k, v) -> if (v is Int) intent.putExtra(k, v) else intent.putExtra(k, v.toString()) }
        return Robolectric.buildActivity(cls, intent).setup().get().also { idle() }
    }

    /** Stores the demo user (id 1 on the stand-in server) as a finished login would. */
    fun loginDemoUser() {
        prefs.saveUid("1")
        prefs.savePhone("13800000000")
    }

    fun Activity.click(id: Int) = findViewById<View>(id).performClick().also { idle() }
    fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
    fun Activity.textOf(id: Int): String = findViewById<TextView>(id).text.toString()
    fun Activity.texts(): String = texts(window.decorView)
    fun Activity.nextStarted(): Intent? = shadowOf(this).nextStartedActivity

    /** The visible texts under [root], joined by "|". */
    fun texts(root: View): String {
        if (!root.isShown) return ""
        val own = if (root is TextView) root.text.toString() + "|" else ""
        return own + if (root is ViewGroup) (0 until root.childCount).joinToString("") { texts(root.getChildAt(it)) } else ""
    }

    fun toast(): String? = ShadowToast.getTextOfLatestToast()

    /** The shown TextView under [root] reading exactly [text]. */
    fun find(root: View, text: String): View? = if (!root.isShown) null else if (root is TextView && root.text.toString() == text) root
        else (root as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), text) } }

    /** Taps the shown view reading exactly [text] (its nearest clickable ancestor), as a user would. */
    fun Activity.tap(text: String) {
        var v = find(window.decorView, text) ?: throw AssertionError("\"$text\" not shown")
        while (!v.isClickable && v.parent is View) v = v.parent as View
        v.performClick()
        idle()
    }

    /** The next started activity's intent, which must name [cls]. */
    fun Activity.opened(cls: Class<*>): Intent = nextStarted().also { org.junit.Assert.assertEquals(cls.name, it?.component?.className) }!!
}
