/*
 * Bound to "order/index" with no request fields of its own; the reply is parsed into a
 * PaymentInfoBean.
 */
package com.weltebex.ciyuan.conn

import com.weltebex.ciyuan.base.BaseAsyPost
import com.weltebex.ciyuan.bean.PaymentInfoBean
import com.weltebex.ciyuan.utils.GsonUtil
import com.fenrilio.helper.http.AsyCallBack
import com.fenrilio.helper.http.note.HttpInlet
import org.json.JSONObject

@HttpInlet("order/index")
class PaymentInfoPost(asyCallBack: AsyCallBack<PaymentInfoBean>) : BaseAsyPost<PaymentInfoBean>(asyCallBack) {

    @Throws(Exception::class)
    override fun parser(jsonObject: JSONObject): PaymentInfoBean? {
        TOAST = jsonObject.optString("message")
        return GsonUtil.GsonToBean(jsonObject.toString(), PaymentInfoBean::class.java)
    }
}
