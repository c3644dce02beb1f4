/*
 * Carries an integer id, 0 unless set, for index/news_detail. It stores the message in TOAST, then
 * maps the whole JSON reply onto a TeachersDetailsPost bean.
 */
package com.weltebex.ciyuan.conn

import com.weltebex.ciyuan.base.BaseAsyPost
import com.weltebex.ciyuan.bean.TeachersDetailsPost
import com.weltebex.ciyuan.utils.GsonUtil
import com.fenrilio.helper.http.AsyCallBack
import com.fenrilio.helper.http.note.HttpInlet
import kotlin.jvm.JvmField
import org.json.JSONObject

@HttpInlet("index/news_detail")
class TeachresDetailsPost(asyCallBack: AsyCallBack<*>) : BaseAsyPost<TeachersDetailsPost>(asyCallBack) {
    @JvmField
    var id = 0
    override fun parser(jO: JSONObject): TeachersDetailsPost? {
        TOAST = jO.optString("message")
        return GsonUtil.GsonToBean(jO.toString(), TeachersDetailsPost::class.java)
    }
}
