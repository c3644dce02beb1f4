/*
 * Request bound to Conn.HELP_INDEX; it carries a page number and parses the JSON reply into
 * HelpListBean, storing the reply's message in TOAST.
 */
package com.weltebex.ciyuan.conn

import com.weltebex.ciyuan.base.BaseAsyPost
import com.weltebex.ciyuan.bean.HelpListBean
import com.weltebex.ciyuan.utils.GsonUtil
import com.fenrilio.helper.http.AsyCallBack
import com.fenrilio.helper.http.note.HttpInlet
import kotlin.jvm.JvmField
import org.json.JSONObject

/**
 * 求助首页
 */
@HttpInlet(Conn.HELP_INDEX)
class HelpPost(asyCallBack: AsyCallBack<*>) : BaseAsyPost<HelpListBean>(asyCallBack) {

    /**
     * Page number, 0 by default.
     */
    @JvmField
    var page = 0

    override fun parser(`object`: JSONObject): HelpListBean? {
        TOAST = `object`.optString("message")
        return GsonUtil.GsonToBean(`object`.toString(), HelpListBean::class.java)
    }
}
