/*
 * Bound through @HttpInlet to "member/service" with no request fields of its own; the JSON reply
 * becomes a KfBean, and its "message" text is kept in TOAST.
 */
package com.weltebex.ciyuan.conn

import com.weltebex.ciyuan.base.BaseAsyPost
import com.weltebex.ciyuan.bean.KfBean
import com.weltebex.ciyuan.utils.GsonUtil
import com.fenrilio.helper.http.AsyCallBack
import com.fenrilio.helper.http.note.HttpInlet
import org.json.JSONObject

@HttpInlet("member/service")
class KfPost(asyCallBack: AsyCallBack<*>) : BaseAsyPost<KfBean>(asyCallBack) {

    @Throws(Exception::class)
    override fun parser(jsonObject: JSONObject): KfBean? {
        // TOAST is assigned before parsing, so the message is already stored even if the Gson step
        // below throws.
        TOAST = jsonObject.optString("message")
        return GsonUtil.GsonToBean(jsonObject.toString(), KfBean::class.java)
    }
}
