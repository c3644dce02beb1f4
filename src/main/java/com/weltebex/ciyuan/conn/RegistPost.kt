/*
 * Builds a request tagged with the path Member/reg. Its nullable fields hold the registration
 * inputs and stay null until the caller sets them. The JSON reply is turned into a RegistBean.
 */
package com.weltebex.ciyuan.conn

import com.weltebex.ciyuan.base.BaseAsyPost
import com.weltebex.ciyuan.bean.RegistBean
import com.weltebex.ciyuan.utils.GsonUtil
import com.fenrilio.helper.http.AsyCallBack
import com.fenrilio.helper.http.note.HttpInlet
import kotlin.jvm.JvmField
import org.json.JSONObject

@HttpInlet("Member/reg")
class RegistPost(asyCallBack: AsyCallBack<RegistBean>): BaseAsyPost<RegistBean>(asyCallBack) {
    //    用户id
    @JvmField
    var id: String? = null

    //  小孩姓名
    @JvmField
    var user_name: String? = null

    //   小孩身份证号（18位）
    @JvmField
    var card: String? = null

    //    手机号
    @JvmField
    var user_phone: String? = null

    //    验证码
    @JvmField
    var code: String? = null

    //    密码
    @JvmField
    var password: String? = null

    override fun parser(jO: JSONObject): RegistBean? {
        // optString gives an empty string when message is absent, so TOAST is never null here.
        TOAST = jO.optString("message")
        return GsonUtil.GsonToBean(jO.toString(), RegistBean::class.java)
    }
}
