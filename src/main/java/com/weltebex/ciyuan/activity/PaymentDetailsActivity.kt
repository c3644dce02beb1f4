/*
 * Shows the details of one payment record. initData takes the record id from the launching intent
 * (0 when the extra is missing), stores it on PaymentDetailsPost and starts the request. The
 * callback fills the text views with labelled values when the response code is 200, and otherwise
 * shows the returned message as a toast.
 */
package com.weltebex.ciyuan.activity

import com.weltebex.ciyuan.R
import com.weltebex.ciyuan.base.BaseActivity
import com.weltebex.ciyuan.bean.PaymentDetailsBean
import com.weltebex.ciyuan.conn.PaymentDetailsPost
import com.fenrilio.helper.http.AsyCallBack
import com.fenrilio.helper.util.UtilToast
import kotlinx.android.synthetic.main.activity_payment_details.*

class PaymentDetailsActivity : BaseActivity() {
    override fun getLayoutId(): Int= R.layout.activity_payment_details

    override fun initView() {
        setTitleName("缴费详情")
    }

    override fun initData() {
        paymentDetailsPost.id = intent.getIntExtra("id",0)
        paymentDetailsPost.execute(true)
    }

    // The request object is built as a property, so it already exists when initData sets its id
    // and executes it.
    private val paymentDetailsPost = PaymentDetailsPost(object : AsyCallBack<PaymentDetailsBean>() {
        override fun onSuccess(toast: String, type: Int, o: Any?, info: PaymentDetailsBean) {
            when(info.code)
            {
                200 -> {
                    tv_price.text=info.data.price
                    // The state text is fixed rather than read from the response; the records list
                    // opens this screen only for records whose status is paid.
                    tv_state.text = "已完成"
                    tv_time.text = "缴费时间："+info.data.createTime
                    tv_order_number.text = "订单编号："+info.data.orderNumber
                    tv_school_name.text = "学校名称："+info.data.school
                    tv_grade_school.text = "学校年级："+info.data.grade
                    tv_student_sex.text = "学生性别："+info.data.sex
                    tv_student_name.text = "学生姓名："+info.data.name
                    tv_student_card.text = "身份证号："+info.data.card
                }
                else -> {
                    // A response with any code other than 200 counts as a failure, and its toast
                    // text is shown as it is.
                    UtilToast.show(toast)
                }
            }
        }

        override fun onFail(toast: String?, type: Int) {
            UtilToast.show(toast)
        }
    })

}
