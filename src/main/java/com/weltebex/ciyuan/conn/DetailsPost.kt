/*
 * Request bound to Conn.DETAILS; it holds two integer fields, id and cate_model, both 0 by
 * default, and parses the reply into DetailsBean while storing its message in TOAST.
 */
package com.weltebex.ciyuan.conn

import com.weltebex.ciyuan.base.BaseAsyPost
import com.weltebex.ciyuan.bean.DetailsBean
import com.weltebex.ciyuan.utils.GsonUtil
import com.fenrilio.helper.http.AsyCallBack
import com.fenrilio.helper.http.note.HttpInlet
import kotlin.jvm.JvmField
import org.json.JSONObject

/**
 * 获取详情
 */
@HttpInlet(Conn.DETAILS)
class DetailsPost(asyCallBack: AsyCallBack<*>) : BaseAsyPost<DetailsBean>(asyCallBack) {

    @JvmField
    var id = 0

    @JvmField
    var cate_model = 0

    override fun parser(`object`: JSONObject): DetailsBean? {
        TOAST = `object`.optString("message")
        return GsonUtil.GsonToBean(`object`.toString(), DetailsBean::class.java)
    }
}
