/*
 * Form-style request bound to Conn.CHANGE_AVATAR; it pairs a File with the stored user id and
 * parses the reply into Info, keeping the reply's message in TOAST.
 */
package com.weltebex.ciyuan.conn

import com.weltebex.ciyuan.base.BaseApplication
import com.weltebex.ciyuan.base.BaseAsyPostForm
import com.weltebex.ciyuan.bean.Info
import com.weltebex.ciyuan.utils.GsonUtil
import com.fenrilio.helper.http.AsyCallBack
import com.fenrilio.helper.http.note.HttpInlet
import java.io.File
import kotlin.jvm.JvmField
import org.json.JSONObject

/**
 * 修改头像
 */
@HttpInlet(Conn.CHANGE_AVATAR)
class ChangeAvatarPost(asyCallBack: AsyCallBack<Info>) : BaseAsyPostForm<Info>(asyCallBack) {

    @JvmField
    var picUrl: File? = null

    /**
     * Read from preferences once, when the object is constructed; null when basePreferences is
     * null.
     */
    @JvmField
    var id: String? = BaseApplication.basePreferences?.readUid()

    override fun parser(`object`: JSONObject): Info? {
        TOAST = `object`.optString("message")
        return GsonUtil.GsonToBean(`object`.toString(), Info::class.java)
    }
}
