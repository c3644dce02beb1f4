/*
 * Shows the user's profile page and links it to the app's other account screens. When the fragment
 * first becomes visible it runs a MyPost request. Its callback stores the MyBean, saves the phone
 * number to preferences and fills in the avatar, name, phone and service-hours views. initData
 * sets up the title bar, wires each menu row to an activity and registers a CallBakc so the app
 * can run the same shared myPost again later.
 */
package com.weltebex.ciyuan.fragment

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.qmuiteam.qmui.widget.QMUIRadiusImageView2
import com.weltebex.ciyuan.R
import com.weltebex.ciyuan.activity.AboutUsActivity
import com.weltebex.ciyuan.activity.AccountSecurityActivity
import com.weltebex.ciyuan.activity.CourseRecordActivity
import com.weltebex.ciyuan.activity.FeedBackActivity
import com.weltebex.ciyuan.activity.KfActivity
import com.weltebex.ciyuan.activity.MessageActivity
import com.weltebex.ciyuan.activity.PaymentRecordsActivity
import com.weltebex.ciyuan.activity.PersonalDataActivity
import com.weltebex.ciyuan.base.BaseApplication
import com.weltebex.ciyuan.base.BaseFragment
import com.weltebex.ciyuan.bean.MyBean
import com.weltebex.ciyuan.conn.MyPost
import com.weltebex.ciyuan.dialog.AffirmDialog
import com.weltebex.ciyuan.utils.ImageUrlUtil
import com.fenrilio.helper.app.AppCallBack
import com.fenrilio.helper.glide.GlideLoader
import com.fenrilio.helper.http.AsyCallBack
import com.fenrilio.helper.util.UtilData
import com.fenrilio.helper.util.UtilToast

import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.support.v4.startActivity

class MyFragment : BaseFragment() {

    /**
     * Stays null until a response with code 200 arrives; the account-security click reads the
     * phone number from it.
     */
    var myBean: MyBean? = null

    val myPost = MyPost(object : AsyCallBack<MyBean>() {
        override fun onSuccess(toast: String, type: Int, o: Any?, info: MyBean) {
            // Any code other than 200 only shows the toast text, so the earlier myBean and the
            // views stay unchanged.
            if (info.code == 200) {
                myBean = info
                // Saves an empty string when the phone, or any object above it, is null.
                BaseApplication.basePreferences?.savePhone(info.data?.result?.userPhone ?: "")

                // The avatar URL goes through ImageUrlUtil.changeUrl before Glide loads it into
                // the rounded image view.
                GlideLoader.getInstance().get(ImageUrlUtil.changeUrl(info.data.result.userAvatar), requireView().findViewById<QMUIRadiusImageView2>(R.id.qmui_img))
                requireView().findViewById<TextView>(R.id.tv_name).text = info.data.result.nickname
                requireView().findViewById<TextView>(R.id.tv_phone).text = info.data.result.userPhone
                requireView().findViewById<TextView>(R.id.tv_service_time).text = "客服服务时间：${info.data.compTime}"
            } else {
                UtilToast.show(toast)
            }
        }

        override fun onFail(toast: String?, type: Int) {
            UtilToast.show(toast)
        }
    })

    override fun layoutId(): Int = R.layout.fragment_my

    override fun initData() {
        // Registering here gives other parts of the app a way to trigger a reload of this profile
        // through CallBakc.
        setAppCallBack(CallBakc())
        // Keeps the back button's space in the shared title bar layout but hides it.
        requireView().findViewById<RelativeLayout>(R.id.menu_back).visibility = View.INVISIBLE
        requireView().findViewById<TextView>(R.id.title_bar_tv).text = "我的"
        onClick()
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        // The first load passes true, while both refresh paths in CallBakc pass false to the same
        // request.
        myPost.execute(true)
    }

    private fun onClick() {
        requireView().findViewById<LinearLayout>(R.id.ll_course_record).onClick {
            startActivity<CourseRecordActivity>()
        }
        requireView().findViewById<LinearLayout>(R.id.ll_my).onClick {
            startActivity<PersonalDataActivity>()
        }
        requireView().findViewById<ImageView>(R.id.iv_message).onClick {
            startActivity<MessageActivity>()
        }
        requireView().findViewById<LinearLayout>(R.id.ll_feedbakc).onClick {
            startActivity<FeedBackActivity>()
        }
        requireView().findViewById<LinearLayout>(R.id.ll_about_us).onClick {
            startActivity<AboutUsActivity>()
        }
        requireView().findViewById<LinearLayout>(R.id.ll_account_security).onClick {
            // The "phone" extra is null if no successful response has arrived yet.
            startActivity<AccountSecurityActivity>("phone" to myBean?.data?.result?.userPhone)
        }
        requireView().findViewById<LinearLayout>(R.id.ll_pay_the_fees).onClick {
            startActivity<PaymentRecordsActivity>()
        }
        requireView().findViewById<LinearLayout>(R.id.ll_clear_cache).onClick {
            // The cache is cleared only after the user confirms, after a 500 ms pause inside
            // onAffirm.
            object : AffirmDialog(context, "确定清除缓存 ？") {
                override fun onAffirm() {
                    try {
                        Thread.sleep(500)
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }
                    UtilData.clearAllCache()
                    UtilToast.show("已清除缓存")
                }
            }.show()
        }
        requireView().findViewById<LinearLayout>(R.id.ll_service).onClick {
            startActivity<KfActivity>()
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and does not place the call itself.
     */
    fun callPhone(phoneNum: String) {
        val intent = Intent(Intent.ACTION_DIAL)
        intent.data = Uri.parse("tel:$phoneNum")
        startActivity(intent)
    }

    /**
     * Both overloads run the shared myPost again, so results go through the same onSuccess path
     * that updates myBean and the views.
     */
    inner class CallBakc : AppCallBack {
        override fun onRefersh(user_id: String) {
            // Overwrites the stored id, so this request and later ones without an id use the new
            // user.
            myPost.id = user_id
            myPost.execute(false)
        }

        override fun onRefersh() {
            myPost.execute(false)
        }
    }
}
