/*
 * Bound to "Member/login" and carries a phone number and a password; the JSON reply as a whole is
 * handed to GsonUtil and mapped to a LoginTwoBean.
 */
package com.weltebex.ciyuan.conn

import com.weltebex.ciyuan.base.BaseAsyPost
import com.weltebex.ciyuan.bean.LoginTwoBean
import com.weltebex.ciyuan.utils.GsonUtil
import com.fenrilio.helper.http.AsyCallBack
import com.fenrilio.helper.http.note.HttpInlet
import org.json.JSONObject

@HttpInlet("Member/login")
class LoginPost(asyCallBack: AsyCallBack<*>) : BaseAsyPost<LoginTwoBean>(asyCallBack) {

    @JvmField var user_phone: String = ""
    @JvmField var password: String = ""

    @Throws(Exception::class)
    override fun parser(jsonObject: JSONObject): LoginTwoBean? {
        TOAST = jsonObject.optString("message")
        return GsonUtil.GsonToBean(jsonObject.toString(), LoginTwoBean::class.java)
    }
}
