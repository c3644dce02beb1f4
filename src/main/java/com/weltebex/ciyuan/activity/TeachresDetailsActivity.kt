/*
 * Shows one entry's details. The "id" extra, or 0 if it is absent, is put on teachresDetailsPost
 * and the request runs. On a 200 code the response's header becomes the title, and the result's
 * artImg goes through ImageUrlUtil.changeUrl before Glide loads it into qmui_img. The title and
 * abstract fill the two text views, and the result's url opens in the web view; otherwise the
 * message is toasted.
 */
package com.weltebex.ciyuan.activity

import com.weltebex.ciyuan.R
import com.weltebex.ciyuan.base.BaseActivity
import com.weltebex.ciyuan.bean.TeachersDetailsPost
import com.weltebex.ciyuan.conn.TeachresDetailsPost
import com.weltebex.ciyuan.utils.ImageUrlUtil
import com.fenrilio.helper.glide.GlideLoader
import com.fenrilio.helper.http.AsyCallBack
import com.fenrilio.helper.util.UtilToast
import kotlinx.android.synthetic.main.activity_teachres_details.*

class TeachresDetailsActivity : BaseActivity() {
    override fun getLayoutId() = R.layout.activity_teachres_details

    override fun initView() {
    }

    override fun initData() {

        // TeachersListActivity supplies this value under "id" when an entry is tapped.
        teachresDetailsPost.id = intent.getIntExtra("id", 0)
        teachresDetailsPost.execute(true)
    }

    var teachresDetailsPost =
        TeachresDetailsPost(object : AsyCallBack<TeachersDetailsPost>() {
            override fun onSuccess(toast: String?, type: Int, info: TeachersDetailsPost?) {
                if (info?.code == 200) {
                    setTitleName(info.data.header)
                    GlideLoader.getInstance().get(this@TeachresDetailsActivity,ImageUrlUtil.changeUrl(info.data.result.artImg),qmui_img)
                    tv_name.text = info.data.result.title
                    tv_desc.text = info.data.result.abstract
                    cus_webview.loadUrl( info.data.result.url)
                } else {
                    UtilToast.show(toast)
                }
            }

            override fun onFail(toast: String?, type: Int) {
                UtilToast.show(toast)
            }

        })
}
