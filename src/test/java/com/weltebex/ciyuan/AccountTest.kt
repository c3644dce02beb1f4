package com.weltebex.ciyuan

import android.app.Activity
import com.weltebex.ciyuan.activity.*
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

class AccountTest : AccountFlowTest() {
    /** Taps 获取验证码 and types the code the server issued for [phone]/[type]. */
    fun code(a: Activity, phone: String, type: String) {
        a.click(R.id.get_verification)
        assertTrue(waitUntil { server.lastCode(phone, type) != null })
        a.type(R.id.verification, server.lastCode(phone, type)!!)
    }

    // 找回密码 refused without a code, then with a 'find' code; then the new password logs in
    @Test
    fun findPassword() {
        val p = "13900000000"
        val a = start(ModifyPasswordActivity::class.java, "type" to 1)
        assertEquals("找回密码", a.textOf(R.id.title_name))
        a.type(R.id.login_username, p)
        a.type(R.id.login_password, "newpw9")
        a.type(R.id.verification, "x")
        a.click(R.id.tv_sure)
        assertTrue(waitUntil { toast() == "请先获取验证码" })
        code(a, p, "find")
        a.click(R.id.tv_sure)
        assertTrue(waitUntil { a.isFinishing })
        val l = login(p, "newpw9")
        assertTrue(waitUntil { l.isFinishing })
        assertEquals("2", prefs.readUid())
    }

    // Step one checks the bound phone's 'update' code, step two moves the account to a new phone and closes both
    @Test
    fun changePhone() {
        loginDemoUser()
        val one = start(ModifyPhoneOneActivity::class.java, "phone" to "13800000000")
        assertEquals("13800000000", one.textOf(R.id.tv_phone))
        code(one, "13800000000", "update")
        one.click(R.id.tv_nex)
        assertTrue(waitUntil { shadowOf(one).peekNextStartedActivity() != null })
        one.opened(ModifyPhoneTwoActivity::class.java)
        val two = start(ModifyPhoneTwoActivity::class.java)
        val p = "13700000001"
        two.type(R.id.login_username, p)
        code(two, p, "change")
        two.click(R.id.tv_sure)
        assertTrue(waitUntil { two.isFinishing && one.isFinishing })
        val l = login(p, "abc123")
        assertTrue(waitUntil { l.isFinishing })
        assertEquals(p, prefs.readPhone())
    }

    // The phone row does nothing while no profile has loaded; shows the profile; avatar from the album; nickname (empty refused) shown after refresh; sex picker; phone row
    @Test
    fun personalData() {
        prefs.saveUid("99")
        val none = start(PersonalDataActivity::class.java)
        assertTrue(waitUntil { toast() == "用户不存在" })
        none.click(R.id.ll_user_phone)
        assertNull(none.nextStarted())
        loginDemoUser()
        val a = start(PersonalDataActivity::class.java)
        assertTrue(waitUntil { a.textOf(R.id.tv_user_name) == "小明爸爸" })
        assertEquals(listOf("男", "13800000000", "110101198501011234"),
            listOf(R.id.tv_user_sex, R.id.tv_user_phone, R.id.tv_identity_card).map { a.textOf(it) })
        a.click(R.id.ll_user_img)
        dialog("从相册选择").tap("从相册选择")
        pick(a)
        assertTrue(waitUntil { toast() == "头像修改成功" })
        a.click(R.id.ll_user_name)
        a.opened(ModifyNicknameActivity::class.java)
        val n = start(ModifyNicknameActivity::class.java)
        n.click(R.id.tv_sure)
        assertEquals("请输入真实姓名", toast())
        n.type(R.id.et_name, "王芳")
        n.click(R.id.tv_sure)
        assertTrue(waitUntil { a.textOf(R.id.tv_user_name) == "王芳" })
        assertTrue(n.isFinishing)
        a.click(R.id.ll_user_sex)
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1)
        assertTrue(waitUntil { a.textOf(R.id.tv_user_sex) == "女" })
        a.click(R.id.ll_user_phone)
        assertEquals("13800000000", a.opened(ModifyPhoneOneActivity::class.java).getStringExtra("phone"))
    }

    // Logout clears the user back to main; cancel account goes through index/cancel and the account is gone
    @Test
    fun logoutAndCancel() {
        loginDemoUser()
        val main = start(MainActivity::class.java)
        var a = start(PersonalDataActivity::class.java)
        a.click(R.id.tv_button)
        dialog("确定退出当前账号吗？").tap("确定")
        assertEquals("", prefs.readUid())
        assertTrue(a.isFinishing)
        assertFalse(main.isFinishing)
        loginDemoUser()
        a = start(PersonalDataActivity::class.java)
        a.click(R.id.zx_tv_button)
        dialog("确定注销当前账号吗？").tap("确定")
        assertTrue(waitUntil { a.isFinishing })
        assertEquals("注销成功", toast())
        assertEquals("", prefs.readUid())
        login("13800000000", "abc123")
        assertTrue(waitUntil { toast() == "该手机号未注册" })
    }
}
