/*
 * Bound to "member/update_name" and carries a new user name together with the stored user id; the
 * reply is parsed into an Info bean.
 */
package com.weltebex.ciyuan.conn

import com.weltebex.ciyuan.base.BaseApplication
import com.weltebex.ciyuan.base.BaseAsyPost
import com.weltebex.ciyuan.bean.Info
import com.weltebex.ciyuan.utils.GsonUtil
import com.fenrilio.helper.http.AsyCallBack
import com.fenrilio.helper.http.note.HttpInlet
import org.json.JSONObject

@HttpInlet("member/update_name")
class ModifyNickNamePost(asyCallBack: AsyCallBack<*>) : BaseAsyPost<Info>(asyCallBack) {

    /**
     * The uid is read at construction, and the !! throws NullPointerException when preferences or
     * the uid are missing.
     */
    @JvmField var id: String=BaseApplication.basePreferences?.readUid()!!
    /**
     * Empty until the caller sets the new name.
     */
    @JvmField var user_name: String=""

    @Throws(Exception::class)
    override fun parser(jsonObject: JSONObject): Info? {
        TOAST = jsonObject.optString("message")
        return GsonUtil.GsonToBean(jsonObject.toString(), Info::class.java)
    }
}
