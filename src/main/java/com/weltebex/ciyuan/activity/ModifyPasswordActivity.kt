/*
 * Drives a password change by phone and verification code. One button asks GetCodePost for a code
 * of type "find" and starts that button's countdown when the server returns 200. The confirm
 * button sends phone, code and new password through ModifyPasswordPost and closes the screen on
 * 200. Both request objects are built once and reused, so each tap rewrites their fields before
 * execute, and every response or failure ends in a toast of the server message.
 */
package com.weltebex.ciyuan.activity

import android.text.InputFilter
import com.weltebex.ciyuan.R
import com.weltebex.ciyuan.base.BaseActivity
import com.weltebex.ciyuan.bean.GetCodeBean
import com.weltebex.ciyuan.bean.Info
import com.weltebex.ciyuan.conn.GetCodePost
import com.weltebex.ciyuan.conn.ModifyPasswordPost
import com.fenrilio.helper.http.AsyCallBack
import com.fenrilio.helper.util.UtilToast
import kotlinx.android.synthetic.main.activity_modify_password.*
import org.jetbrains.anko.sdk27.coroutines.onClick
import java.util.regex.Matcher
import java.util.regex.Pattern

class ModifyPasswordActivity : BaseActivity() {
    private val getCodePost: GetCodePost = GetCodePost(object : AsyCallBack<GetCodeBean>() {
        override fun onSuccess(toast: String?, type: Int, info: GetCodeBean?) {
            if (info?.code == 200) {
                // The countdown starts only on code 200; any other code or a failure just shows
                // the toast.
                get_verification.startCountDown()
            }
            UtilToast.show(toast)
        }

        override fun onFail(toast: String?, type: Int) {
            UtilToast.show(toast)
        }
    })

    val modifyPasswordPost: ModifyPasswordPost = ModifyPasswordPost(object : AsyCallBack<Info>() {
        override fun onSuccess(toast: String?, type: Int, info: Info?) {
            if (info?.code == 200) {
                finish()
            }
            UtilToast.show(toast)
        }

        override fun onFail(toast: String?, type: Int) {
            UtilToast.show(toast)
        }
    })

    override fun getLayoutId(): Int {
        return R.layout.activity_modify_password
    }

    override fun initView() {
        // At most 16 characters, letters and digits only
        login_password.filters = arrayOf<InputFilter>(
            InputFilter.LengthFilter(16),
            InputFilter { source, start, end,
                          dest, dstart, dend ->
                val p = Pattern.compile("[0-9a-zA-Z]+")
                val m: Matcher = p.matcher(source.toString())
                if (!m.matches())
                    ""
                else source
            }

        )
    }

    override fun initData() {
        // A "type" extra of 1 picks the first title; a missing extra defaults to 0 and picks the
        // second.
        if (intent.getIntExtra("type", 0) == 1) {
            setTitleName("找回密码")
        } else {
            setTitleName("修改密码")
        }
        onClick()
    }

    private fun onClick() {
        get_verification.onClick {
            // Any exception while reading fields or executing is caught and dropped, so the tap
            // ends with no toast.
            try {
                getCodePost.user_phone = login_username.textString
                getCodePost.type = "find"
                getCodePost.execute(true)
            } catch (e: Exception) {
            }
        }
        tv_sure.onClick {
            try {
                modifyPasswordPost.user_phone = login_username.textString
                modifyPasswordPost.code = verification.textString
                modifyPasswordPost.password = login_password.getTextString(null)
                modifyPasswordPost.execute(true)
            }
            catch (e: Exception) {
            }
        }
    }
}
