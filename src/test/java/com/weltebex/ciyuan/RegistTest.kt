/*
 * Covers RegistActivity and the PushCardActivity that follows it. register() fills every field,
 * uses the code the test server issued for the phone, and waits out the agreement dialog's timer.
 * It then uploads both ID-card photos through the gallery picker, after which both screens close.
 * checksInOrder taps register with fields still empty and fills one field after each toast, so
 * each check in turn is reached.
 */
package com.weltebex.ciyuan

import android.os.Looper
import com.weltebex.ciyuan.activity.PushCardActivity
import com.weltebex.ciyuan.activity.RegistActivity
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class RegistTest : AccountFlowTest() {
    // Code with countdown, agreement after its 10 s countdown, ID-card photos give the card id, then register succeeds
    @Test
    fun register() {
        val p = "13700000000"
        val a = start(RegistActivity::class.java)
        a.type(R.id.regist_name, "王芳")
        a.type(R.id.regist_identity_num, "110101199001011234")
        a.type(R.id.login_username, p)
        a.click(R.id.get_verification)
        // The server records the code it sent for this phone under "reg"; it is non-null only once
        // the request has arrived.
        assertTrue(waitUntil { server.lastCode(p, "reg") != null })
        // The button counts down from 60 s once a code is requested.
        assertEquals("60s", a.textOf(R.id.get_verification))
        a.type(R.id.verification, server.lastCode(p, "reg")!!)
        a.type(R.id.login_password, "pw1234")
        a.click(R.id.register_agreement_iv)
        val d = dialog("隐私政策")
        val ok = d.findViewById<android.view.View>(R.id.affirm_affirm)
        val looper = shadowOf(Looper.getMainLooper())
        // After 9 s the first click leaves the dialog open; one more second reaches 10 s, and the
        // second click closes it.
        looper.idleFor(Duration.ofSeconds(9))
        ok.performClick()
        assertTrue(d.isShowing)
        looper.idleFor(Duration.ofSeconds(1))
        ok.performClick()
        assertFalse(d.isShowing)
        a.click(R.id.tv_regist)
        a.opened(PushCardActivity::class.java)
        // opened() only checks the intent, so the card screen is started here to continue.
        val c = start(PushCardActivity::class.java)
        c.click(R.id.tv_button)
        assertEquals("请上传身份证正面照片", toast())
        c.click(R.id.card_front_iv)
        dialog("从相册选择").tap("从相册选择")
        // Answers the gallery request with a file, which fills the front image.
        pick(c)
        c.click(R.id.tv_button)
        assertEquals("请上传身份证反面照片", toast())
        c.click(R.id.card_contrary_iv)
        dialog("从相册选择").tap("从相册选择")
        pick(c)
        c.click(R.id.tv_button)
        // A successful upload finishes both the card screen and the register screen.
        assertTrue(waitUntil { a.isFinishing && c.isFinishing })
        assertEquals("注册成功", toast())
    }

    // Each empty field gets its own toast in order name, card, phone, code, password, then the agreement
    @Test
    fun checksInOrder() {
        val a = start(RegistActivity::class.java)
        listOf(R.id.regist_name to "请输入姓名", R.id.regist_identity_num to "请输入身份证号", R.id.login_username to "请输入手机号",
            R.id.verification to "请输入验证码", R.id.login_password to "请输入密码", 0 to "请先阅读并同意《注册协议》").forEach { (id, msg) ->
            a.click(R.id.tv_regist)
            assertEquals(msg, toast())
            // Field ids pair with toasts; 0 marks the agreement step, where no field is typed.
            // Typing "1" clears that check so the next tap reaches the following one.
            if (id != 0) a.type(id, "1")
        }
        // No step in the loop may start another screen.
        assertNull(a.nextStarted())
    }
}
