/*
 * Bound to "Ali/detail" and carries a single numeric record id; the reply is parsed into a
 * PaymentDetailsBean, with its "message" text kept in TOAST.
 */
package com.weltebex.ciyuan.conn

import com.weltebex.ciyuan.base.BaseAsyPost
import com.weltebex.ciyuan.bean.PaymentDetailsBean
import com.weltebex.ciyuan.utils.GsonUtil
import com.fenrilio.helper.http.AsyCallBack
import com.fenrilio.helper.http.note.HttpInlet
import org.json.JSONObject

@HttpInlet("Ali/detail")
class PaymentDetailsPost(asyCallBack: AsyCallBack<*>) : BaseAsyPost<PaymentDetailsBean>(asyCallBack) {

    /**
     * Defaults to 0 until the caller sets the id of the record.
     */
    @JvmField var id:Int = 0

    @Throws(Exception::class)
    override fun parser(jsonObject: JSONObject): PaymentDetailsBean? {
        TOAST = jsonObject.optString("message")
        return GsonUtil.GsonToBean(jsonObject.toString(), PaymentDetailsBean::class.java)
    }
}
