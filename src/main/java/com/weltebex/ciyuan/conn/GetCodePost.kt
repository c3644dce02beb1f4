/*
 * Request bound to Conn.GET_CODE; its callback is typed to GetCodeBean rather than a wildcard, and
 * parser turns the reply into that bean after storing the message in TOAST.
 */
package com.weltebex.ciyuan.conn

import com.weltebex.ciyuan.base.BaseAsyPost
import com.weltebex.ciyuan.bean.GetCodeBean
import com.weltebex.ciyuan.utils.GsonUtil
import com.fenrilio.helper.http.AsyCallBack
import com.fenrilio.helper.http.note.HttpInlet
import kotlin.jvm.JvmField
import org.json.JSONObject

/**
 * 获取验证码
 */
@HttpInlet(Conn.GET_CODE)
class GetCodePost(asyCallBack: AsyCallBack<GetCodeBean>) : BaseAsyPost<GetCodeBean>(asyCallBack) {

    /**
     * Both fields stay null until the caller assigns them.
     */
    @JvmField
    var type: String? = null
    @JvmField
    var user_phone: String? = null

    override fun parser(`object`: JSONObject): GetCodeBean? {
        TOAST = `object`.optString("message")
        return GsonUtil.GsonToBean(`object`.toString(), GetCodeBean::class.java)
    }
}
