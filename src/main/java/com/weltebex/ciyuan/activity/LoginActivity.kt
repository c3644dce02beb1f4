/*
 * Login screen that sends the phone number and password, but only after the agreement icon has
 * been ticked. On a 200 response it saves the user's id, name, avatar and phone to the shared
 * preferences, registers the id with push, and closes. initView limits the password field and
 * initData wires the click handlers. The loginPost callback hands a successful login to login(),
 * which hides the keyboard and tells the MyFragment callback to refresh before finishing.
 * isAgreement is the state shared between the agreement toggle and the login button.
 */
package com.weltebex.ciyuan.activity

import android.content.Context
import android.content.Intent
import android.text.InputFilter
import android.view.inputmethod.InputMethodManager
import com.weltebex.ciyuan.R
import com.weltebex.ciyuan.base.BaseActivity
import com.weltebex.ciyuan.base.BaseApplication
import com.weltebex.ciyuan.bean.LoginTwoBean
import com.weltebex.ciyuan.conn.LoginPost
import com.weltebex.ciyuan.fragment.MyFragment
import com.weltebex.ciyuan.jpush.JPushutils
import com.fenrilio.helper.http.AsyCallBack
import com.fenrilio.helper.util.UtilToast
import kotlinx.android.synthetic.main.activity_login.*
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity
import java.util.HashSet
import java.util.regex.Pattern

class LoginActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_login

    override fun initView() {
        // Password is capped at 16 characters, and each inserted chunk must be wholly ASCII
        // letters or digits. For example, typing or pasting "ab1" is kept, while "ab-1" is dropped
        // entirely because the filter returns "". A deletion passes an empty source, which fails
        // the pattern but still returns "", so deleting works.
        login_password.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(16), InputFilter { source, _, _, _, _, _ ->
            val regex = "[0-9a-zA-Z]+"
            val pattern = Pattern.compile(regex)
            val matcher = pattern.matcher(source.toString())
            if (!matcher.matches()) "" else source
        }))
    }

    override fun initData() {
        setTitleName("登录")
        onClick()
    }

    /**
     * 控件点击事件
     */
    private fun onClick() {
        tv_forget_password.onClick {
            startActivity<ModifyPasswordActivity>("type" to 1)
        }
        tv_login.onClick {
            // Exceptions thrown while reading the fields or starting the request are caught and
            // ignored, so the tap then does nothing visible.
            try {
                if (!isAgreement){
                    UtilToast.show("请先阅读并同意《注册协议》")
                }else{
                    loginPost.user_phone = login_username.textString
                    loginPost.password = login_password.getTextString(null)
                    loginPost.execute(true)
                }
            } catch (e: Exception) {
            }
        }
        tv_regist.onClick {
            startActivity<RegistActivity>()
        }
        // Flips isAgreement and swaps the icon to match, so the icon always shows the flag the
        // login button checks.
        register_agreement_iv.onClick {
            if (isAgreement){
                isAgreement = false
                register_agreement_iv.setBackgroundResource(R.mipmap.ic_register_agreement_false)
            }else{
                isAgreement = true
                register_agreement_iv.setBackgroundResource(R.mipmap.ic_register_agreement_true)
            }
        }
        user_agreement_tv.onClick {
            startActivity<WebActivity>("title" to "用户协议","url" to  "http://app.example/interfaces/regist/index")
        }
        ys_agreement_tv.onClick {
            startActivity<WebActivity>("title" to "隐私协议","url" to  "http://app.example/interfaces/regist/ysxy")
        }
    }

    /**
     * Starts false, so login stays blocked until the icon is tapped once.
     */
    var isAgreement = false

    /**
     * With a stored uid it calls back with that uid and returns true. With an empty uid it opens
     * this screen and returns false.
     */
    fun CheckLoginStartActivity(context: Context, loginCallBack: LoginActivity.LoginCallBack): Boolean {
        if (BaseApplication.basePreferences?.readUid().equals("")) {
            context.startActivity(Intent(context, LoginActivity::class.java))
        } else {
            loginCallBack.login(BaseApplication.basePreferences?.readUid()!!)
            return true
        }
        return false
    }

    interface LoginCallBack {
        fun login(user_id: String)
    }

    fun login(user_id: String) {
        val inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager?.hideSoftInputFromWindow(window.decorView.windowToken, 0) //强制隐藏键盘
        // A missing or wrongly typed MyFragment callback is ignored, so finish() still runs.
        try {
            (getAppCallBack(MyFragment::class.java) as MyFragment.CallBakc).onRefersh(user_id)
        } catch (ex: Exception) {

        }
        finish()
    }

    val loginPost = LoginPost(object : AsyCallBack<LoginTwoBean>() {
        override fun onSuccess(toast: String, type: Int, o: Any?, info: LoginTwoBean) {
            // Only code 200 counts as success; any other code shows the server's toast.
            if (info.code == 200) {
                BaseApplication.basePreferences?.saveUid(info.data.userId.toString())
                BaseApplication.basePreferences?.saveName(info.data.nickname)
                BaseApplication.basePreferences?.saveAvatar(info.data.userAvatar)
                BaseApplication.basePreferences?.savePhone(info.data.userPhone)
                // The user id serves as both the push alias and the only tag.
                var user_id_set = HashSet<String>()
                user_id_set.add(info.data.userId.toString())
                JPushutils.setAlias(this@LoginActivity, info.data.userId.toString())
                JPushutils.setTags(this@LoginActivity, user_id_set)
                // Runs after the preferences are saved, so the data is stored before the screen
                // closes.
                LoginActivity@ login(info.data.userId.toString())
            } else {
                UtilToast.show(toast)
            }
        }

        override fun onFail(toast: String?, type: Int) {
            UtilToast.show(toast)
        }
    })
}
