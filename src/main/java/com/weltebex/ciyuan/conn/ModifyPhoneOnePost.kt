/*
 * Bound to "member/update" and carries the stored user id, a phone number and a code.
 * ModifyPhoneTwoPost has the same fields and differs only in its path. The reply is parsed into an
 * Info bean.
 */
package com.weltebex.ciyuan.conn

import com.weltebex.ciyuan.base.BaseApplication
import com.weltebex.ciyuan.base.BaseAsyPost
import com.weltebex.ciyuan.bean.Info
import com.weltebex.ciyuan.utils.GsonUtil
import com.fenrilio.helper.http.AsyCallBack
import com.fenrilio.helper.http.note.HttpInlet
import org.json.JSONObject

@HttpInlet("member/update")
class ModifyPhoneOnePost(asyCallBack: AsyCallBack<*>) : BaseAsyPost<Info>(asyCallBack) {

    /**
     * Read once at construction. The !! makes construction throw NullPointerException if
     * preferences or the uid are null.
     */
    @JvmField var id: String=BaseApplication.basePreferences?.readUid()!!
    /**
     * The phone number and the code both start empty for the caller to fill.
     */
    @JvmField var user_phone: String= ""
    @JvmField var code: String= ""

    @Throws(Exception::class)
    override fun parser(jsonObject: JSONObject): Info? {
        TOAST = jsonObject.optString("message")
        return GsonUtil.GsonToBean(jsonObject.toString(), Info::class.java)
    }
}
