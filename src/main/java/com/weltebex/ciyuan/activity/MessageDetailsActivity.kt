/*
 * Shows one system message. initData reads the id passed by the list screen and requests its
 * details, and the callback fills the title, the time and an HTML body in the web view.
 */
package com.weltebex.ciyuan.activity

import com.weltebex.ciyuan.R
import com.weltebex.ciyuan.base.BaseActivity
import com.weltebex.ciyuan.bean.MessaheDetailsBean
import com.weltebex.ciyuan.conn.MessageDetailsPost
import com.weltebex.ciyuan.utils.HTMLFormat
import com.fenrilio.helper.http.AsyCallBack
import com.fenrilio.helper.util.UtilToast

import kotlinx.android.synthetic.main.activity_message_details.*

class MessageDetailsActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_message_details
    }

    override fun initView() {
        setTitleName("消息详情")
    }

    override fun initData() {
        // A missing extra gives id 0.
        messageDetailsPost.id=intent.getIntExtra("id",0)
        messageDetailsPost.execute(true)
    }

   private val messageDetailsPost=MessageDetailsPost(object :AsyCallBack<MessaheDetailsBean>(){
       override fun onSuccess(toast: String, type: Int, o: Any?, info: MessaheDetailsBean) {
           if (info.code==200){
               tv_title.text=info.data.result.title
               tv_time.text=info.data.result.createTime
               // The abstract field is reformatted by HTMLFormat and loaded as UTF-8 HTML with no
               // base URL.
               cus_web_view.loadDataWithBaseURL(null, HTMLFormat.getNewContent(info.data.result.abstract),"text/html","utf-8",null)
           } else{
               UtilToast.show(toast)
           }
       }

       override fun onFail(toast: String?, type: Int) {
           UtilToast.show(toast)
       }


   })
}
