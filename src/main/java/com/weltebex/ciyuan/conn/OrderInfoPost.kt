/*
 * Bound to "order/confilm" and carries one order number; the reply is parsed into an
 * OrderInfoBean, with its "message" text kept in TOAST.
 */
package com.weltebex.ciyuan.conn

import com.weltebex.ciyuan.base.BaseAsyPost
import com.weltebex.ciyuan.bean.OrderInfoBean
import com.weltebex.ciyuan.utils.GsonUtil
import com.fenrilio.helper.http.AsyCallBack
import com.fenrilio.helper.http.note.HttpInlet
import org.json.JSONObject

@HttpInlet("order/confilm")
class OrderInfoPost(asyCallBack: AsyCallBack<*>) : BaseAsyPost<OrderInfoBean>(asyCallBack) {

    /**
     * Empty until the caller sets the order number to look up.
     */
    @JvmField var order_number: String = ""

    @Throws(Exception::class)
    override fun parser(jsonObject: JSONObject): OrderInfoBean? {
        TOAST = jsonObject.optString("message")
        return GsonUtil.GsonToBean(jsonObject.toString(), OrderInfoBean::class.java)
    }
}
