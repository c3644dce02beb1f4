/*
 * Form-style request bound to Conn.CHANGE_SEX; it carries the stored user id and a sex value, and
 * parses the reply into Info after copying its message to TOAST.
 */
package com.weltebex.ciyuan.conn

import com.weltebex.ciyuan.base.BaseApplication
import com.weltebex.ciyuan.base.BaseAsyPostForm
import com.weltebex.ciyuan.bean.Info
import com.weltebex.ciyuan.utils.GsonUtil
import com.fenrilio.helper.http.AsyCallBack
import com.fenrilio.helper.http.note.HttpInlet
import kotlin.jvm.JvmField
import org.json.JSONObject

/**
 * 修改性别
 */
@HttpInlet(Conn.CHANGE_SEX)
class ChangeSexPost(asyCallBack: AsyCallBack<Info>) : BaseAsyPostForm<Info>(asyCallBack) {

    /**
     * Read from preferences once, when the object is built; null if basePreferences is null.
     */
    @JvmField
    var id: String? = BaseApplication.basePreferences?.readUid()

    @JvmField
    var user_sex: String? = ""

    override fun parser(`object`: JSONObject): Info? {
        TOAST = `object`.optString("message")
        return GsonUtil.GsonToBean(`object`.toString(), Info::class.java)
    }
}
