package com.weltebex.ciyuan.fragment

import android.view.View

import cn.qqtheme.framework.picker.OptionPicker

import com.weltebex.ciyuan.R
import com.weltebex.ciyuan.activity.OrderInfoActivity
import com.weltebex.ciyuan.activity.SchoolChooseActivity
import com.weltebex.ciyuan.base.BaseApplication
import com.weltebex.ciyuan.base.BaseFragment
import com.weltebex.ciyuan.bean.PaymentInfoBean
import com.weltebex.ciyuan.bean.SubmitOrderBean
import com.weltebex.ciyuan.conn.PaymentInfoPost
import com.weltebex.ciyuan.conn.SubmitOrderPost
import com.fenrilio.helper.app.AppCallBack
import com.fenrilio.helper.http.AsyCallBack
import com.fenrilio.helper.util.UtilToast

import kotlinx.android.synthetic.main.fragment_payment.*

import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.support.v4.startActivity

/**
 * 缴费: the order form. Sex and grade are picked from the lists of order/index, the school comes
 * back from SchoolChooseActivity through SchoolName, and a submitted order opens
 * OrderInfoActivity with its order number.
 */
class PaymentFragment : BaseFragment() {

    /**
     * The choice lists; stays null until order/index answers with code 200.
     */
    var paymentInfoBean: PaymentInfoBean? = null

    val paymentInfoPost = PaymentInfoPost(object : AsyCallBack<PaymentInfoBean>() {
        override fun onSuccess(toast: String?, type: Int, info: PaymentInfoBean?) {
            if (info != null && info.code == 200) {
                paymentInfoBean = info
            } else {
                UtilToast.show(toast)
            }
        }

        override fun onFail(toast: String?, type: Int) {
            UtilToast.show(toast)
        }
    })

    /**
     * Sex, grade and school are stored here as they are chosen; name, card and price are read
     * from the form on submit.
     */
    val submitOrderPost = SubmitOrderPost(object : AsyCallBack<SubmitOrderBean>() {
        override fun onSuccess(toast: String?, type: Int, info: SubmitOrderBean?) {
            if (info != null && info.code == 200) {
                startActivity<OrderInfoActivity>("order_number" to info.data.orderNumber)
            } else {
                UtilToast.show(toast)
            }
        }

        override fun onFail(toast: String?, type: Int) {
            UtilToast.show(toast)
        }
    })

    override fun layoutId(): Int = R.layout.fragment_payment

    override fun initData() {
        // SchoolListAdapter hands the chosen school to this callback.
        setAppCallBack(SchoolName())
        menu_back.visibility = View.INVISIBLE
        title_bar_tv.text = "缴费"
        paymentInfoPost.execute(false)
        onClick()
    }

    private fun onClick() {
        ll_student_sex.onClick {
            showPicker(paymentInfoBean?.data?.sex) { item ->
                submitOrderPost.sex = item
                tv_student_sex.text = item
            }
        }
        ll_grade.onClick {
            showPicker(paymentInfoBean?.data?.grade) { item ->
                submitOrderPost.grade = item
                tv_grade.text = item
            }
        }
        ll_school.onClick {
            startActivity<SchoolChooseActivity>()
        }
        tv_submit.onClick {
            // The checks run in form order, and only the first missing field is reported.
            when {
                et_student_name.text.toString().trim() == "" -> UtilToast.show("请输入学生姓名")
                et_student_card.text.toString().trim() == "" -> UtilToast.show("请输入身份证号")
                submitOrderPost.sex.isNullOrEmpty() -> UtilToast.show("请选择学生性别")
                submitOrderPost.school.isNullOrEmpty() -> UtilToast.show("请选择学校")
                submitOrderPost.grade.isNullOrEmpty() -> UtilToast.show("请选择年级")
                et_price.text.toString().trim() == "" -> UtilToast.show("请输入缴费金额")
                else -> {
                    submitOrderPost.name = et_student_name.text.toString().trim()
                    submitOrderPost.card = et_student_card.text.toString().trim()
                    submitOrderPost.price = et_price.text.toString().trim()
                    // The uid of the user logged in now, not of the one when this tab was built.
                    submitOrderPost.id = BaseApplication.basePreferences?.readUid()
                    submitOrderPost.execute(true)
                }
            }
        }
    }

    /**
     * Opens a picker over the given options. Without options (order/index has not answered yet)
     * the options are requested again instead.
     */
    private fun showPicker(options: List<String>?, onPicked: (String) -> Unit) {
        if (options == null || options.isEmpty()) {
            UtilToast.show("暂无可选项，请稍后重试")
            paymentInfoPost.execute(true)
            return
        }
        val optionPicker = OptionPicker(requireActivity(), ArrayList(options))
        optionPicker.setSelectedIndex(0)
        optionPicker.setCanceledOnTouchOutside(false)
        optionPicker.setDividerRatio(0f)
        optionPicker.setCycleDisable(true)
        optionPicker.setOnOptionPickListener(object : OptionPicker.OnOptionPickListener() {
            override fun onOptionPicked(index: Int, item: String) {
                onPicked(item)
            }
        })
        optionPicker.show()
    }

    inner class SchoolName : AppCallBack {
        fun school(name: String) {
            submitOrderPost.school = name
            tv_school?.text = name
        }
    }
}
