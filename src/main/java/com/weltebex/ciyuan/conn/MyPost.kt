/*
 * Bound to "member/my" and carries only the stored user id; the reply is parsed into a MyBean.
 */
package com.weltebex.ciyuan.conn

import com.weltebex.ciyuan.base.BaseApplication
import com.weltebex.ciyuan.base.BaseAsyPost
import com.weltebex.ciyuan.bean.MyBean
import com.weltebex.ciyuan.utils.GsonUtil
import com.fenrilio.helper.http.AsyCallBack
import com.fenrilio.helper.http.note.HttpInlet
import org.json.JSONObject

@HttpInlet("member/my")
class MyPost(asyCallBack: AsyCallBack<*>) : BaseAsyPost<MyBean>(asyCallBack) {

    /**
     * Declared nullable and read without !!, so a missing uid leaves id null instead of throwing
     * at construction, unlike the posts that use readUid()!!.
     */
    @JvmField var id: String?=BaseApplication.basePreferences?.readUid()

    @Throws(Exception::class)
    override fun parser(jsonObject: JSONObject): MyBean? {
        TOAST = jsonObject.optString("message")
        return GsonUtil.GsonToBean(jsonObject.toString(), MyBean::class.java)
    }
}
