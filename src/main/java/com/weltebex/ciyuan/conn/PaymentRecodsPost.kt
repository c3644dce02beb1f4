/*
 * Bound to "Ali/record" and carries a page number plus the stored user id, the same fields as
 * MessageListPost; the reply is parsed into a PaymentRecodsBean.
 */
package com.weltebex.ciyuan.conn

import com.weltebex.ciyuan.base.BaseApplication
import com.weltebex.ciyuan.base.BaseAsyPost
import com.weltebex.ciyuan.bean.PaymentRecodsBean
import com.weltebex.ciyuan.utils.GsonUtil
import com.fenrilio.helper.http.AsyCallBack
import com.fenrilio.helper.http.note.HttpInlet
import org.json.JSONObject

@HttpInlet("Ali/record")
class PaymentRecodsPost(asyCallBack: AsyCallBack<*>) : BaseAsyPost<PaymentRecodsBean>(asyCallBack) {

    /**
     * Starts at 0, and the caller sets the page to load.
     */
    @JvmField var page:Int = 0
    /**
     * Read once when the object is built. The !! throws NullPointerException if basePreferences or
     * the stored uid is null.
     */
    @JvmField var uid:String=BaseApplication.basePreferences?.readUid()!!

    @Throws(Exception::class)
    override fun parser(jsonObject: JSONObject): PaymentRecodsBean? {
        TOAST = jsonObject.optString("message")
        return GsonUtil.GsonToBean(jsonObject.toString(), PaymentRecodsBean::class.java)
    }
}
