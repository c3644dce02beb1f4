/*
 * Bound to "member/find" and carries a phone number, a code and a new password; the reply is
 * parsed into an Info bean.
 */
package com.weltebex.ciyuan.conn

import com.weltebex.ciyuan.base.BaseAsyPost
import com.weltebex.ciyuan.bean.Info
import com.weltebex.ciyuan.utils.GsonUtil
import com.fenrilio.helper.http.AsyCallBack
import com.fenrilio.helper.http.note.HttpInlet
import org.json.JSONObject

@HttpInlet("member/find")
class ModifyPasswordPost(asyCallBack: AsyCallBack<*>) : BaseAsyPost<Info>(asyCallBack) {

    /**
     * All three fields start empty. No uid is read from preferences here, so building this object
     * does not depend on a stored user id.
     */
    @JvmField var user_phone: String=""
    @JvmField var code: String=""
    @JvmField var password: String=""

    @Throws(Exception::class)
    override fun parser(jsonObject: JSONObject): Info? {
        TOAST = jsonObject.optString("message")
        return GsonUtil.GsonToBean(jsonObject.toString(), Info::class.java)
    }
}
