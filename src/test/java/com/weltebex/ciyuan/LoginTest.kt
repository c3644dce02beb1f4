package com.weltebex.ciyuan

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.EditText
import android.widget.TextView
import com.weltebex.ciyuan.activity.LoginActivity
import com.weltebex.ciyuan.activity.MainActivity
import com.weltebex.ciyuan.fragment.MyFragment
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** Helpers of the login, register, account and message tests. */
abstract class AccountFlowTest : AppTest() {
    /** The shown dialog holding [text]. */
    fun dialog(text: String): Dialog = ShadowDialog.getShownDialogs().last { it.isShowing && find(it.window!!.decorView, text) != null }

    fun Dialog.tap(text: String) = find(window!!.decorView, text)!!.performClick().also { idle() }

    /** Answers the picker [a] started with a small picked file. */
    fun pick(a: Activity) {
        val f = File(app.cacheDir, "p${System.nanoTime()}.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        shadowOf(a).receiveResult(a.nextStarted(), Activity.RESULT_OK, Intent().setData(Uri.fromFile(f)))
        idle()
    }

    /** Ticks the agreement, types [phone]/[pw] and taps 登录 on a new LoginActivity. */
    fun login(phone: String, pw: String) = start(LoginActivity::class.java).apply {
        click(R.id.register_agreement_iv)
        type(R.id.login_username, phone)
        type(R.id.login_password, pw)
        click(R.id.tv_login)
    }
}

class LoginTest : AccountFlowTest() {
    // readUid defaults to ""; the gate opens login; tick required; wrong password toasts; right one stores user, push, refreshes 我的, closes
    @Test
    fun login() {
        assertEquals("", prefs.readUid())
        val main = start(MainActivity::class.java)
        main.tap("我的")
        main.opened(LoginActivity::class.java)
        val a = start(LoginActivity::class.java)
        a.type(R.id.login_username, "13800000000")
        a.type(R.id.login_password, "abc123")
        a.click(R.id.tv_login)
        assertEquals("请先阅读并同意《注册协议》", toast())
        a.click(R.id.register_agreement_iv)
        a.type(R.id.login_password, "abc124")
        a.click(R.id.tv_login)
        assertTrue(waitUntil { toast() == "密码错误" })
        assertEquals("", prefs.readUid())
        assertFalse(a.isFinishing)
        a.type(R.id.login_password, "abc123")
        a.click(R.id.tv_login)
        assertTrue(waitUntil { a.isFinishing })
        assertEquals(listOf("1", "小明爸爸", "/img/avatar1.png", "13800000000"),
            listOf(prefs.readUid(), prefs.readName(), prefs.readAvatar(), prefs.readPhone()))
        val push = app.getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE)
        assertEquals("1", push.getString("alias", null))
        assertEquals(setOf("1"), push.getStringSet("tags", null))
        val my = main.supportFragmentManager.fragments.first { it is MyFragment }.requireView()
        assertTrue(waitUntil { my.findViewById<TextView>(R.id.tv_name).text.toString() == "小明爸爸" })
    }

    // A pasted chunk with a non letter/digit is dropped whole, typed keys keep letters/digits only, at most 16
    @Test
    fun passwordFilter() {
        val a = start(LoginActivity::class.java)
        a.type(R.id.login_password, "ab c!1")
        val f = a.findViewById<EditText>(R.id.login_password)
        assertEquals("", f.text.toString())
        "ab c!1".forEach { f.text.append(it) }
        assertEquals("abc1", f.text.toString())
        f.text.append("0123456789abcdef")
        assertEquals("abc10123456789ab", f.text.toString())
    }
}
