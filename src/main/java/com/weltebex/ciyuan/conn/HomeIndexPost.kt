/*
 * Request bound to Conn.HOME with no fields; it converts the reply into HomeBean.
 */
package com.weltebex.ciyuan.conn

import com.weltebex.ciyuan.base.BaseAsyPost
import com.weltebex.ciyuan.bean.HomeBean
import com.weltebex.ciyuan.utils.GsonUtil
import com.fenrilio.helper.http.AsyCallBack
import com.fenrilio.helper.http.note.HttpInlet
import org.json.JSONObject

/**
 * 首页数据
 */
@HttpInlet(Conn.HOME)
class HomeIndexPost(asyCallBack: AsyCallBack<*>) : BaseAsyPost<HomeBean>(asyCallBack) {

    override fun parser(`object`: JSONObject): HomeBean? {
        // Any exception during conversion yields null instead of propagating, and unlike the other
        // requests TOAST is left untouched.
        try {
            return GsonUtil.GsonToBean(`object`.toString(), HomeBean::class.java)
        } catch (e: Exception) {
            return null
        }
    }
}
