/*
 * Request bound to Conn.MEMBER_HISTORY; it pairs a page number with the stored user id and parses
 * the reply into CourseRecordBean, keeping the reply's message in TOAST.
 */
package com.weltebex.ciyuan.conn

import com.weltebex.ciyuan.base.BaseApplication
import com.weltebex.ciyuan.base.BaseAsyPost
import com.weltebex.ciyuan.bean.CourseRecordBean
import com.weltebex.ciyuan.utils.GsonUtil
import com.fenrilio.helper.http.AsyCallBack
import com.fenrilio.helper.http.note.HttpInlet
import kotlin.jvm.JvmField
import org.json.JSONObject

/**
 * 获取学习记录
 */
@HttpInlet(Conn.MEMBER_HISTORY)
class CourseRecordPost(asyCallBack: AsyCallBack<*>) : BaseAsyPost<CourseRecordBean>(asyCallBack) {

    @JvmField
    var page = 0

    /**
     * Taken from preferences when the object is built, so an instance created before a login keeps
     * the old value unless reassigned.
     */
    @JvmField
    var user_id: String? = BaseApplication.basePreferences?.readUid()

    override fun parser(`object`: JSONObject): CourseRecordBean? {
        TOAST = `object`.optString("message")
        return GsonUtil.GsonToBean(`object`.toString(), CourseRecordBean::class.java)
    }
}
