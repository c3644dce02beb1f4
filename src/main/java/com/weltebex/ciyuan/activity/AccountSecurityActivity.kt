/*
 * Account security screen that opens other screens from tappable rows: password change with type
 * 1, phone change, and two web pages showing the user and privacy agreements. After getLayoutId
 * supplies the layout, initData sets the title and attaches every click handler.
 */
package com.weltebex.ciyuan.activity

import com.weltebex.ciyuan.R
import com.weltebex.ciyuan.base.BaseActivity
import kotlinx.android.synthetic.main.activity_account_security.*
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity

/**
 * 账号安全
 */
class AccountSecurityActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_account_security
    }

    override fun initView() {

    }

    override fun initData() {
        setTitleName("账号安全")
        //修改密码
        ll_modify_password.onClick {
            startActivity<ModifyPasswordActivity>("type" to 1)
        }
        //修改手机
        ll_modify_phone.onClick {
            // Forwards the phone extra this activity was started with; if the caller sent none,
            // getStringExtra yields null and that is passed on.
            startActivity<ModifyPhoneOneActivity>("phone" to intent.getStringExtra("phone"))
        }
        //用户协议
        ll_user_agreement.onClick {
            startActivity<WebActivity>("title" to "用户协议","url" to "http://app.portal-host.example/interfaces/regist/index")
        }
        //隐私协议
        ll_ys_agreement.onClick {
            startActivity<WebActivity>("title" to "隐私协议", "url" to "http://app.portal-host.example/interfaces/regist/ysxy")
        }
    }
}
