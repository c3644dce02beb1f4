/*
 * Shows an order's details and starts its payment. initData reads the "order_number" intent extra
 * and sends OrderInfoPost. That callback fills the price and student text views when the code is
 * 200, and shows a toast otherwise. The two payment rows set `type` and swap the select icons.
 * Submit sends AliPayPost only when type is 0. Its callback passes the returned orderString to an
 * ALiPayUtils subclass, which opens PaySuccessActivity on success or shows a failure toast on end.
 */
package com.weltebex.ciyuan.activity

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.weltebex.ciyuan.R
import com.weltebex.ciyuan.base.BaseActivity
import com.weltebex.ciyuan.bean.AliPayBean
import com.weltebex.ciyuan.bean.OrderInfoBean
import com.weltebex.ciyuan.conn.AliPayPost
import com.weltebex.ciyuan.conn.OrderInfoPost
import com.weltebex.ciyuan.pay.ALiPayUtils
import com.fenrilio.helper.http.AsyCallBack
import com.fenrilio.helper.util.UtilToast

import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity

class OrderInfoActivity : BaseActivity() {

    /**
     * Selected payment method: 0 for the ll_zfb row (the default), 1 for ll_yinlian; only the
     * submit handler reads it.
     */
    var type = 0

    private val orderInfoPost = OrderInfoPost(object : AsyCallBack<OrderInfoBean>(){
        override fun onSuccess(toast: String, type: Int, o: Any?, t: OrderInfoBean) {
            // Only code 200 fills the views; any other code shows the toast text passed to the
            // callback.
            if (t.code==200){
                findViewById<TextView>(R.id.tv_price).text = "¥"+t.data.price
                findViewById<TextView>(R.id.tv_school_name).text = "学校名称："+t.data.school
                findViewById<TextView>(R.id.tv_grade_school).text = "学校年级："+t.data.grade
                findViewById<TextView>(R.id.tv_student_sex).text = "学生性别："+t.data.sex
                findViewById<TextView>(R.id.tv_student_name).text = "学生姓名："+t.data.name
                findViewById<TextView>(R.id.tv_student_card).text = "身份证号："+t.data.card

            }else{
                UtilToast.show(toast)
            }
        }

        override fun onFail(toast: String?, type: Int) {
            UtilToast.show(toast)
        }
    })
    private val aliPayPost = AliPayPost(object : AsyCallBack<AliPayBean>(){
        override fun onSuccess(toast: String, type: Int, o: Any?, t: AliPayBean) {
            if (t.code==200){
                // Exceptions while building or starting the payment are only printed, so the user
                // sees no message.
                try {
                    // Anonymous subclass bound to this activity, so the payment flow can open the
                    // next screen and show toasts from here.
                    val payUtils = object : ALiPayUtils(this@OrderInfoActivity){
                        override fun onSuccess() {
                            startActivity<PaySuccessActivity>()
                        }

                        override fun onEnd() {
                            UtilToast.show("支付失败")
                        }
                    }
                    payUtils.pay(t.data.orderString)
                }catch (e:Exception){
                    e.printStackTrace()
                }

            }else{
                UtilToast.show(toast)
            }
        }
        override fun onFail(toast: String?, type: Int) {
            UtilToast.show(toast)
        }
    })

    override fun initView() {
        setTitleName("支付")
    }

    override fun initData() {
        // The same "order_number" extra is read again on submit for the payment request.
        orderInfoPost.order_number = intent.getStringExtra("order_number")
        orderInfoPost.execute(true)
        // Click handlers are registered right after the detail request is sent, so submit can be
        // tapped before the details arrive.
        onClick()
    }

    private fun onClick(){
        // The two rows act as a radio pair: each sets type and gives the selected image to itself
        // and the unselected image to the other row.
        findViewById<LinearLayout>(R.id.ll_zfb).onClick {
            type = 0
            findViewById<ImageView>(R.id.iv_zfb).setImageResource(R.mipmap.img_pay_select)
            findViewById<ImageView>(R.id.iv_yinlian).setImageResource(R.mipmap.img_pay_unselect)
        }
        findViewById<LinearLayout>(R.id.ll_yinlian).onClick {
            type = 1
            findViewById<ImageView>(R.id.iv_zfb).setImageResource(R.mipmap.img_pay_unselect)
            findViewById<ImageView>(R.id.iv_yinlian).setImageResource(R.mipmap.img_pay_select)
        }
        findViewById<TextView>(R.id.tv_submit).onClick {
            // Only type 0 sends a request; with type 1 selected, tapping submit does nothing.
            if (type==0){
                aliPayPost.order_number = intent.getStringExtra("order_number")
                aliPayPost.execute(true)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_order_info
    }
}
