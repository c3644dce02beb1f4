/*
 * Request bound to Conn.COURSE_DETAILS; it carries a course id and the stored user id, and parses
 * the JSON reply into CourseDetailsBean after saving its message to TOAST.
 */
package com.weltebex.ciyuan.conn

import com.weltebex.ciyuan.base.BaseApplication
import com.weltebex.ciyuan.base.BaseAsyPost
import com.weltebex.ciyuan.bean.CourseDetailsBean
import com.weltebex.ciyuan.utils.GsonUtil
import com.fenrilio.helper.http.AsyCallBack
import com.fenrilio.helper.http.note.HttpInlet
import kotlin.jvm.JvmField
import org.json.JSONObject

/**
 * 获取课程详情
 */
@HttpInlet(Conn.COURSE_DETAILS)
class CourseDetailsPost(asyCallBack: AsyCallBack<*>) : BaseAsyPost<CourseDetailsBean>(asyCallBack) {

    /**
     * Integer id, 0 until the caller assigns one.
     */
    @JvmField
    var class_id = 0

    @JvmField
    var user_id: String? = BaseApplication.basePreferences?.readUid()

    override fun parser(`object`: JSONObject): CourseDetailsBean? {
        TOAST = `object`.optString("message")
        return GsonUtil.GsonToBean(`object`.toString(), CourseDetailsBean::class.java)
    }
}
