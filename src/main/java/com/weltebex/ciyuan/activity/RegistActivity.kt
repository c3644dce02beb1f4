/*
 * Drives a registration screen: click handlers validate the form and send a verification-code
 * request and a registration request through two request objects, whose callbacks always show the
 * returned toast. A code response of 200 starts the countdown on get_verification, and a
 * registration response of 200 closes the screen. Registration needs a non-empty cardId; while it
 * is empty, tapping register opens PushCardActivity instead. onGetCardId, on the CallBack passed
 * to setAppCallBack in initData, stores the id and submits the form at once. Consent to the
 * agreement is held in isAgreement.
 */
package com.weltebex.ciyuan.activity

import android.text.InputFilter
import android.text.Spanned
import android.widget.ImageView

import com.weltebex.ciyuan.R
import com.weltebex.ciyuan.base.BaseActivity
import com.weltebex.ciyuan.bean.GetCodeBean
import com.weltebex.ciyuan.bean.RegistBean
import com.weltebex.ciyuan.conn.GetCodePost
import com.weltebex.ciyuan.conn.RegistPost
import com.weltebex.ciyuan.dialog.AgreementTimeDialog
import com.fenrilio.helper.app.AppCallBack
import com.fenrilio.helper.http.AsyCallBack
import com.fenrilio.helper.util.UtilToast

import kotlinx.android.synthetic.main.activity_regist.*

import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity

import java.util.regex.Pattern

class RegistActivity : BaseActivity() {

    /**
     * Set true only by the agreement dialog's onAffirm and cleared by tapping the icon again;
     * register stops while it is false.
     */
    var isAgreement: Boolean = false
    var registerAgreementIv : ImageView? = null
    /**
     * Empty until onGetCardId supplies an id; while empty, register opens PushCardActivity instead
     * of sending the request.
     */
    var cardId: String = ""


    private val getCodePost = GetCodePost(object: AsyCallBack<GetCodeBean>() {

        override fun onSuccess(toast: String?, type: Int, info: GetCodeBean?) {
            // The countdown starts only on a code of 200, but the toast shows for any outcome.
            if (info?.code == 200)
                get_verification.startCountDown()

            UtilToast.show(toast)
        }

        override fun onFail(toast: String?, type: Int) {
            UtilToast.show(toast)
        }

    })

    private val registPost = RegistPost(object: AsyCallBack<RegistBean>() {

        override fun onSuccess(toast: String?, type: Int, info: RegistBean?) {
            // Only a code of 200 closes the screen; any other code leaves the form filled so the
            // user can try again.
            if (info?.code == 200)
                finish()

            UtilToast.show(toast)
        }

        override fun onFail(toast: String?, type: Int) {
            UtilToast.show(toast)
        }

    })

    override fun initView() {
        registerAgreementIv = findViewById(R.id.register_agreement_iv)

        // Password: at most 16 characters, letters and digits only
        login_password.setFilters(arrayOf(InputFilter.LengthFilter(16), object: InputFilter {

            // Accepts an insertion only if all of it is ASCII letters or digits, otherwise returns
            // empty so nothing is inserted; for example, pasting "ab-1" adds nothing. A deletion
            // has an empty source, which also returns empty, so deleting still works.
            override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence {
                val p = Pattern.compile("[0-9a-zA-Z]+")
                val m = p.matcher(source.toString())

                if (!m.matches())
                    return ""

                return source as CharSequence
            }

        }))
    }

    override fun initData() {
        setTitleName("注册")

        // Registers the callback whose onGetCardId finishes registration once a card id arrives.
        setAppCallBack(CallBack())

        onClick()
    }

    private fun onClick() {
        get_verification.onClick {

            try {
                getCodePost.user_phone = login_username.textString
                // The request is sent with the type "reg" and the phone number from
                // login_username.
                getCodePost.type = "reg"
                getCodePost.execute(true)
            } catch (e: Exception) {}

        }

        tv_login.onClick {
            finish()
        }

        tv_regist.onClick {
            // Checks run top to bottom and stop at the first failing one, so each tap shows at
            // most one message.
            if (regist_name.text.toString() == "") {
                UtilToast.show("请输入姓名")
                return@onClick
            }

            if (regist_identity_num.text.toString() == "") {
                UtilToast.show("请输入身份证号")
                return@onClick
            }

            if (login_username.text.toString() == "") {
                UtilToast.show(login_username.hint)
                return@onClick
            }

            if (verification.text.toString() == "") {
                UtilToast.show("请输入验证码")
                return@onClick
            }

            if (login_password.text.toString() == "") {
                UtilToast.show(login_password.hint)
                return@onClick
            }

            if (!isAgreement) {
                UtilToast.show("请先阅读并同意《注册协议》")
                return@onClick
            }

            // This check runs only after every field is filled and the agreement is accepted.
            if (cardId == "") {
                //先推送卡片
                startActivity<PushCardActivity>()
                return@onClick
            }

            try {
                registPost.user_name = regist_name.text.toString()
                registPost.card = regist_identity_num.text.toString()
                registPost.user_phone = login_username.text.toString()
                registPost.code = verification.text.toString()
                registPost.password = login_password.getTextString(null)
                registPost.execute(true)
            } catch (e: Exception) {}

        }

        // When already agreed, a tap unchecks at once; otherwise only the dialog's onAffirm sets
        // it, so closing the dialog another way leaves it unchecked.
        registerAgreementIv?.onClick {
            if (isAgreement) {
                isAgreement = false
                registerAgreementIv?.setBackgroundResource(R.mipmap.ic_register_agreement_false)
            } else {
                val dialog = object: AgreementTimeDialog(context) {
                    override fun onAffirm() {
                        isAgreement = true
                        registerAgreementIv?.setBackgroundResource(R.mipmap.ic_register_agreement_true)
                    }
                }

                dialog.show()
            }
        }

        user_agreement_tv.onClick {
            startActivity<WebActivity>("title" to "用户协议", "url" to "http://app.portal.example/interfaces/regist/index")
        }

        ys_agreement_tv.onClick {
            startActivity<WebActivity>("title" to "隐私协议", "url" to "http://app.portal.example/interfaces/regist/ysxy")
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_regist
    }

    inner class CallBack: AppCallBack{
        /**
         * Sets the id both on cardId, so later taps skip PushCardActivity, and on the request,
         * then sends the current field values without the register click handler's empty-field and
         * agreement checks.
         */
        fun onGetCardId(id: String) {

            cardId = id
            registPost.id = id

            try {
                registPost.user_name = regist_name.text.toString()
                registPost.card = regist_identity_num.text.toString()
                registPost.user_phone = login_username.textString
                registPost.code = verification.textString
                registPost.password = login_password.getTextString(null)
                registPost.execute(true)
            } catch (e: Exception) {}
        }
    }
}
