/*
 * Sends the text typed into tv_feed_back as feedback. An empty box shows a prompt and sends
 * nothing. When the reply code is 200 the screen closes, and the server's toast is shown whether
 * or not the code is 200.
 */
package com.weltebex.ciyuan.activity

import android.text.TextUtils
import com.weltebex.ciyuan.R
import com.weltebex.ciyuan.base.BaseActivity
import com.weltebex.ciyuan.bean.Info
import com.weltebex.ciyuan.conn.FeedBackPost
import com.fenrilio.helper.http.AsyCallBack
import com.fenrilio.helper.util.UtilToast
import kotlinx.android.synthetic.main.activity_feed_back.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class FeedBackActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_feed_back
    }

    override fun initView() {
        tv_submit.onClick {
            if (!TextUtils.isEmpty(tv_feed_back.text.toString())) {
                feedBackPost.content = tv_feed_back.text.toString()
                feedBackPost.execute(true)
            } else {
                UtilToast.show("请输入您的建议或反馈")
            }
        }
    }

    val feedBackPost: FeedBackPost = FeedBackPost(object : AsyCallBack<Info>() {
        override fun onSuccess(toast: String, type: Int, o: Any?, info: Info) {
            if (info.code == 200) {
                finish()
            }
            // Runs after the code check, so the message appears both on success and on a non-200
            // reply.
            UtilToast.show(toast)
        }

        override fun onFail(toast: String?, type: Int) {
            UtilToast.show(toast)
        }
    })

    override fun initData() {
        setTitleName("意见反馈")
    }

}
