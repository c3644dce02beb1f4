/*
 * First of two steps for changing the bound phone number. It shows the stored phone, requests a
 * verification code of type "update" for that number, then sends the number and the typed code for
 * checking. Two request objects are built once as fields, each with its callback, and the click
 * handlers fill and run them on each tap. A code of 200 from the check opens
 * ModifyPhoneTwoActivity.
 */
package com.weltebex.ciyuan.activity

import android.widget.TextView
import com.weltebex.ciyuan.R
import com.weltebex.ciyuan.base.BaseActivity
import com.weltebex.ciyuan.base.BaseApplication
import com.weltebex.ciyuan.bean.GetCodeBean
import com.weltebex.ciyuan.bean.Info
import com.weltebex.ciyuan.conn.GetCodePost
import com.weltebex.ciyuan.conn.ModifyPhoneOnePost
import com.fenrilio.helper.http.AsyCallBack
import com.fenrilio.helper.util.UtilToast
import com.fenrilio.helper.view.AppGetVerification
import com.fenrilio.helper.view.AppVerification
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity

class ModifyPhoneOneActivity : BaseActivity() {

    private val getCodePost: GetCodePost = GetCodePost(object : AsyCallBack<GetCodeBean>() {
        override fun onSuccess(toast: String?, type: Int, info: GetCodeBean?) {
            // The countdown starts only on code 200, but the server toast is shown either way.
            if (info?.code == 200) {
                findViewById<AppGetVerification>(R.id.get_verification).startCountDown()
            }
            UtilToast.show(toast)
        }

        override fun onFail(toast: String?, type: Int) {
            UtilToast.show(toast)
        }
    })

    val modifyPhoneOnePost = ModifyPhoneOnePost(object : AsyCallBack<Info>() {
        override fun onSuccess(toast: String?, type: Int, info: Info?) {
            // On a 200 result no toast is shown; any other result, including a null body, only
            // shows the toast and stays here.
            if (info != null && info.code == 200) {
                startActivity<ModifyPhoneTwoActivity>()
            } else {
                UtilToast.show(toast)
            }
        }

        override fun onFail(toast: String?, type: Int) {
            UtilToast.show(toast)
        }
    })

    override fun initView() {
        setTitleName("更改绑定手机号")
        onClick()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_modify_phone_one
    }

    override fun initData() {
        // If basePreferences is null, the safe call yields null and the phone field shows nothing.
        findViewById<TextView>(R.id.tv_phone).text = BaseApplication.basePreferences?.readPhone()
    }

    private fun onClick() {
        try {
            findViewById<AppGetVerification>(R.id.get_verification).onClick {
                try {
                    // The number is read from tv_phone at tap time, so it is whatever initData put
                    // there.
                    getCodePost.user_phone = findViewById<TextView>(R.id.tv_phone).text.toString()
                    getCodePost.type = "update"//当前参数为获取验证码类型
                    // Any exception while filling or sending the request is swallowed, so a tap
                    // can do nothing without feedback.
                    getCodePost.execute(true)
                } catch (e: Exception) {
                }
            }
            findViewById<TextView>(R.id.tv_nex).onClick {
                modifyPhoneOnePost.user_phone = findViewById<TextView>(R.id.tv_phone).text.toString()
                modifyPhoneOnePost.code = findViewById<AppVerification>(R.id.verification).textString
                modifyPhoneOnePost.execute(true)
            }
        } catch (e: Exception) {
        }
    }

}
