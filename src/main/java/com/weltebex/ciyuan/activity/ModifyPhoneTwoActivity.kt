/*
 * Second step of changing the bound phone number. The user types the new number, requests a
 * "change" verification code for it, then submits the number and code. On code 200 this screen
 * closes, the first step is finished through ActivityStack, and the My page and personal data
 * screen are asked to refresh. Click handlers read the fields at tap time and reuse the two
 * request objects held as fields.
 */
package com.weltebex.ciyuan.activity

import android.widget.TextView
import com.weltebex.ciyuan.R
import com.weltebex.ciyuan.base.BaseActivity
import com.weltebex.ciyuan.bean.GetCodeBean
import com.weltebex.ciyuan.bean.Info
import com.weltebex.ciyuan.conn.GetCodePost
import com.weltebex.ciyuan.conn.ModifyPhoneTwoPost
import com.weltebex.ciyuan.fragment.MyFragment
import com.fenrilio.helper.activity.ActivityStack
import com.fenrilio.helper.http.AsyCallBack
import com.fenrilio.helper.util.UtilToast
import com.fenrilio.helper.view.AppGetVerification
import com.fenrilio.helper.view.AppUsername
import com.fenrilio.helper.view.AppVerification
import org.jetbrains.anko.sdk27.coroutines.onClick

class ModifyPhoneTwoActivity : BaseActivity() {

    private val getCodePost: GetCodePost = GetCodePost(object : AsyCallBack<GetCodeBean>() {
        override fun onSuccess(toast: String?, type: Int, info: GetCodeBean?) {
            if (info?.code == 200) {
                findViewById<AppGetVerification>(R.id.get_verification).startCountDown()
            }
            UtilToast.show(toast)
        }

        override fun onFail(toast: String?, type: Int) {
            UtilToast.show(toast)
        }
    })

    val modifyPhoneTwoPost = ModifyPhoneTwoPost(object : AsyCallBack<Info>() {
        override fun onSuccess(toast: String?, type: Int, info: Info?) {
            // The code check uses a safe call, so a null body counts as a failure and only the
            // toast is shown.
            if (info?.code == 200) {
                finish()
                // Finishing the first step as well means the whole two-step flow closes on
                // success.
                ActivityStack.finishActivity(ModifyPhoneOneActivity::class.java)
                // Each refresh has its own try, so if getAppCallBack returns null or an object of
                // another type, the failed cast is swallowed and the next refresh still runs.
                try {//刷新我的页面
                    (getAppCallBack(MyFragment::class.java) as MyFragment.CallBakc).onRefersh()
                } catch (e: Exception) {
                }
                try {//刷新个人信息页面
                    (getAppCallBack(PersonalDataActivity::class.java) as PersonalDataActivity.CallBack).onRefersh()
                } catch (e: Exception) {
                }
            }
            // The toast is shown after the refresh attempts, on success and failure alike.
            UtilToast.show(toast)
        }

        override fun onFail(toast: String?, type: Int) {
            UtilToast.show(toast)
        }
    })

    override fun initView() {
        setTitleName("更改绑定手机号")
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_modify_phone_two
    }

    override fun initData() {
        // Unlike step one, the click handlers are attached here in initData rather than in
        // initView.
        onClick()
    }

    private fun onClick() {
        findViewById<AppGetVerification>(R.id.get_verification).onClick {
            try {
                // The new number comes from the typed username field, not from stored preferences,
                // so it is sent exactly as entered.
                getCodePost.user_phone = findViewById<AppUsername>(R.id.login_username).textString
                getCodePost.type = "change"//当前参数为获取验证码类型
                getCodePost.execute(true)
            } catch (e: Exception) {
            }
        }
        findViewById<TextView>(R.id.tv_sure).onClick {
            modifyPhoneTwoPost.user_phone = findViewById<AppUsername>(R.id.login_username).textString
            modifyPhoneTwoPost.code = findViewById<AppVerification>(R.id.verification).textString
            modifyPhoneTwoPost.execute(true)
        }
    }

}
