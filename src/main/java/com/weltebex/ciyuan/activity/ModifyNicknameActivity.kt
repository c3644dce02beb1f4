/*
 * Lets the user submit a new name. The confirm button checks the text field, puts the text into
 * the single ModifyNickNamePost held by the activity and executes it. That post's callback closes
 * the screen when the server answers code 200 and asks two other screens to refresh. Because the
 * request object is created once and reused, each tap overwrites user_name before executing.
 */
package com.weltebex.ciyuan.activity

import android.text.TextUtils
import com.weltebex.ciyuan.R
import com.weltebex.ciyuan.base.BaseActivity
import com.weltebex.ciyuan.bean.Info
import com.weltebex.ciyuan.conn.ModifyNickNamePost
import com.weltebex.ciyuan.fragment.MyFragment
import com.fenrilio.helper.http.AsyCallBack
import com.fenrilio.helper.util.UtilToast
import kotlinx.android.synthetic.main.activity_modify_nickname.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class ModifyNicknameActivity : BaseActivity() {
    val modifyNickNamePost: ModifyNickNamePost = ModifyNickNamePost(object : AsyCallBack<Info>() {
        override fun onSuccess(toast: String, type: Int, o: Any?, info: Info) {
            // Only code 200 closes the screen and triggers refreshes, but the server's message is
            // toasted for every successful response.
            if (info.code == 200) {
                finish()
                // Each refresh has its own try so that a failed callback lookup or cast for one
                // screen is dropped without stopping the other screen from being notified.
                try {
                    (getAppCallBack(MyFragment::class.java) as MyFragment.CallBakc).onRefersh()
                } catch (e: Exception) {
                }
                try {
                    (getAppCallBack(PersonalDataActivity::class.java) as PersonalDataActivity.CallBack).onRefersh()
                } catch (e: Exception) {
                }
            }
            UtilToast.show(toast)
        }

        override fun onFail(toast: String?, type: Int) {
            UtilToast.show(toast)
        }
    })
    override fun getLayoutId(): Int {
        return R.layout.activity_modify_nickname
    }

    override fun initView() {
        setTitleName("修改真实姓名")
    }

    override fun initData() {
        tv_sure.onClick {
            // An empty entry shows the field's own hint text as the toast and sends no request.
            if (TextUtils.isEmpty(et_name.text.toString())) {
                UtilToast.show(et_name.hint.toString())
                return@onClick
            }
            modifyNickNamePost.user_name = et_name.text.toString()
            modifyNickNamePost.execute(true)
        }
    }
}
