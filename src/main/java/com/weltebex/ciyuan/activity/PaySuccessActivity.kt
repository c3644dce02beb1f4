/*
 * Shows the payment result page, where both the back menu and the submit button return the user to
 * MainActivity. Each handler calls retainActivity with MainActivity. It then fetches
 * MainActivity's registered callback from the application and calls onHome on it. If the lookup,
 * the cast or onHome throws, the exception is ignored.
 */
package com.weltebex.ciyuan.activity

import android.widget.RelativeLayout
import android.widget.TextView

import com.weltebex.ciyuan.R
import com.weltebex.ciyuan.base.BaseActivity
import com.fenrilio.helper.app.AppApplication

import org.jetbrains.anko.sdk27.coroutines.onClick

class PaySuccessActivity : BaseActivity() {
    override fun initView() {
        setTitleName("支付结果")
    }

    override fun initData() {
        // The back menu runs the same steps as submit instead of simply closing this screen.
        findViewById<RelativeLayout>(R.id.menu_back).onClick {
            AppApplication.INSTANCE.retainActivity(MainActivity::class.java)
            try {
                (AppApplication.INSTANCE.getAppCallBack(MainActivity::class.java) as MainActivity.CallBack).onHome()
            }catch (e:Exception){
            }
        }

        findViewById<TextView>(R.id.tv_submit).onClick {
            AppApplication.INSTANCE.retainActivity(MainActivity::class.java)
            try {
                (AppApplication.INSTANCE.getAppCallBack(MainActivity::class.java) as MainActivity.CallBack).onHome()
            }catch (e:Exception){
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_pay_success
    }
}
