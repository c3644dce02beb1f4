/*
 * Bound to "member/card" and holds two File fields for the front and reverse photos. It builds on
 * BaseAsyPostForm instead of BaseAsyPost, and the reply is parsed into a PushCardBean.
 */
package com.weltebex.ciyuan.conn

import com.weltebex.ciyuan.base.BaseAsyPostForm
import com.weltebex.ciyuan.bean.PushCardBean
import com.weltebex.ciyuan.utils.GsonUtil
import com.fenrilio.helper.http.AsyCallBack
import com.fenrilio.helper.http.note.HttpInlet
import org.json.JSONObject
import java.io.File

@HttpInlet("member/card")
class PushCardPost(asyCallBack: AsyCallBack<PushCardBean>) : BaseAsyPostForm<PushCardBean>(asyCallBack) {

    /**
     * Both files start null, and the caller assigns them after construction.
     */
    @JvmField var font_card: File? = null // 正面照片
    @JvmField var reverse_card: File? = null // 反面照片

    @Throws(Exception::class)
    override fun parser(jsonObject: JSONObject): PushCardBean? {
        TOAST = jsonObject.optString("message")
        return GsonUtil.GsonToBean(jsonObject.toString(), PushCardBean::class.java)
    }
}
