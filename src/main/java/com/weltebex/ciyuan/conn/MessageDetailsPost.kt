/*
 * Bound to "System/detail" and carries one numeric message id; the reply is parsed into a
 * MessaheDetailsBean, and its "message" text is copied into TOAST first.
 */
package com.weltebex.ciyuan.conn

import com.weltebex.ciyuan.base.BaseAsyPost
import com.weltebex.ciyuan.bean.MessaheDetailsBean
import com.weltebex.ciyuan.utils.GsonUtil
import com.fenrilio.helper.http.AsyCallBack
import com.fenrilio.helper.http.note.HttpInlet
import org.json.JSONObject

@HttpInlet("System/detail")
class MessageDetailsPost(asyCallBack: AsyCallBack<*>) : BaseAsyPost<MessaheDetailsBean>(asyCallBack) {

    /**
     * Stays 0 until the caller assigns the id of the message to look up.
     */
    @JvmField var id:Int = 0

    @Throws(Exception::class)
    override fun parser(jsonObject: JSONObject): MessaheDetailsBean? {
        TOAST = jsonObject.optString("message")
        return GsonUtil.GsonToBean(jsonObject.toString(), MessaheDetailsBean::class.java)
    }
}
