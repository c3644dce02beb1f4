/*
 * Bound through HttpInlet to Conn.ALI_PAY; holds an order number and turns the JSON reply into an
 * AliPayBean.
 */
package com.weltebex.ciyuan.conn

import com.weltebex.ciyuan.base.BaseAsyPost
import com.weltebex.ciyuan.bean.AliPayBean
import com.weltebex.ciyuan.utils.GsonUtil
import com.fenrilio.helper.http.AsyCallBack
import com.fenrilio.helper.http.note.HttpInlet
import kotlin.jvm.JvmField
import org.json.JSONObject

/**
 * 获取支付宝信息
 */
@HttpInlet(Conn.ALI_PAY)
class AliPayPost(asyCallBack: AsyCallBack<*>) : BaseAsyPost<AliPayBean>(asyCallBack) {

    @JvmField
    var order_number = ""

    override fun parser(`object`: JSONObject): AliPayBean? {
        // optString yields an empty string when the reply has no message key, so TOAST is never
        // null here.
        TOAST = `object`.optString("message")
        return GsonUtil.GsonToBean(`object`.toString(), AliPayBean::class.java)
    }
}
