/*
 * Shows a customer-support screen: initView sends a KfPost request, and its callback loads the
 * returned content into the web view, shows the service hours and stores the phone number. Tapping
 * the phone row opens the dialer with that number, or shows a toast while none has arrived.
 */
package com.weltebex.ciyuan.activity

import android.content.Intent
import android.net.Uri
import android.text.TextUtils

import com.weltebex.ciyuan.R
import com.weltebex.ciyuan.base.BaseActivity
import com.weltebex.ciyuan.bean.KfBean
import com.weltebex.ciyuan.conn.KfPost
import com.fenrilio.helper.http.AsyCallBack
import com.fenrilio.helper.util.UtilToast

import kotlinx.android.synthetic.main.activity_kf.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class KfActivity : BaseActivity() {
    /**
     * Stays empty until a successful response sets it, so an early tap shows the error toast.
     */
    var phone = ""
    var kfPost= KfPost(object : AsyCallBack<KfBean>(){
        override fun onSuccess(toast: String?, type: Int, info: KfBean?) {
            // Only code 200 updates the views; any other code shows the server's toast.
            if (info?.code == 200){
                kf_webview.loadUrl(info.data?.content)
                time_tv.text = "服务时间：工作日${info.data?.comp_time}"
                // A null telephone becomes an empty string, so a later tap shows the toast instead
                // of dialing.
                phone = info.data?.telephone ?: ""
            }else{UtilToast.show(toast)}
        }
        override fun onFail(toast: String?, type: Int) {UtilToast.show(toast)}
    })
    override fun getLayoutId() = R.layout.activity_kf
    override fun initView() {
        kfPost.execute(true)
    }
    override fun initData() {
        setTitleName("联系客服")
        phone_ll.onClick {
            if (TextUtils.isEmpty(phone)){
               UtilToast.show("电话有误")
            }else{
                callPhone(phone)
            }
        }
    }
    fun callPhone(phoneNum: String) {
        // ACTION_DIAL only prefills the dialer and places no call.
        val intent = Intent(Intent.ACTION_DIAL)
        intent.data = Uri.parse("tel:$phoneNum")
        startActivity(intent)
    }
}
