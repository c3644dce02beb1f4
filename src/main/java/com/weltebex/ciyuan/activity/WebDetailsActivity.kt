/*
 * Loads a web page whose address comes from the server rather than from the intent. The "title"
 * extra sets the title. The "id" and "model" extras, each 0 if absent, go into detailsPost, the
 * same request TeachersListActivity uses. On a 200 code data.url is loaded into cs_webview;
 * otherwise the message is toasted.
 */
package com.weltebex.ciyuan.activity

import com.weltebex.ciyuan.R
import com.weltebex.ciyuan.base.BaseActivity
import com.weltebex.ciyuan.bean.DetailsBean
import com.weltebex.ciyuan.conn.DetailsPost
import com.fenrilio.helper.http.AsyCallBack
import com.fenrilio.helper.util.UtilToast
import kotlinx.android.synthetic.main.activity_web_details.*

class WebDetailsActivity : BaseActivity() {
    override fun getLayoutId() = R.layout.activity_web_details
    override fun initView() {
    }

    override fun initData() {
        setTitleName(intent.getStringExtra("title"))
        detailsPost.id = intent.getIntExtra("id", 0)
        detailsPost.cate_model = intent.getIntExtra("model", 0)
        detailsPost.execute(true)
    }

    var detailsPost: DetailsPost = DetailsPost(object : AsyCallBack<DetailsBean>() {
        override fun onSuccess(toast: String?, type: Int, info: DetailsBean?) {
            if (info?.code == 200) {
                cs_webview.loadUrl(info.data.url)
            } else {
                UtilToast.show(toast)
            }
        }

        override fun onFail(toast: String?, type: Int) {
            UtilToast.show(toast)
        }
    })
}
