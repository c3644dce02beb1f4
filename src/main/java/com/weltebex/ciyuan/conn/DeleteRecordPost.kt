/*
 * Request bound to Conn.HISTORY_DEL; it carries the stored user id with a class id and parses the
 * reply into DeleteRecordBean, copying its message to TOAST.
 */
package com.weltebex.ciyuan.conn

import com.weltebex.ciyuan.base.BaseApplication
import com.weltebex.ciyuan.base.BaseAsyPost
import com.weltebex.ciyuan.bean.DeleteRecordBean
import com.weltebex.ciyuan.utils.GsonUtil
import com.fenrilio.helper.http.AsyCallBack
import com.fenrilio.helper.http.note.HttpInlet
import kotlin.jvm.JvmField
import org.json.JSONObject

/**
 * 删除学习记录
 */
@HttpInlet(Conn.HISTORY_DEL)
class DeleteRecordPost(asyCallBack: AsyCallBack<*>) : BaseAsyPost<DeleteRecordBean>(asyCallBack) {

    /**
     * The !! makes construction throw NullPointerException when no preferences object or uid is
     * available.
     */
    @JvmField
    var user_id = BaseApplication.basePreferences?.readUid()!!

    @JvmField
    var class_id = ""

    override fun parser(`object`: JSONObject): DeleteRecordBean? {
        TOAST = `object`.optString("message")
        return GsonUtil.GsonToBean(`object`.toString(), DeleteRecordBean::class.java)
    }
}
