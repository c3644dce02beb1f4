/*
 * Request bound to Conn.FEED_BACK; it pairs the stored user id with free-text content and parses
 * the reply into Info, keeping the reply's message in TOAST.
 */
package com.weltebex.ciyuan.conn

import com.weltebex.ciyuan.base.BaseApplication
import com.weltebex.ciyuan.base.BaseAsyPost
import com.weltebex.ciyuan.bean.Info
import com.weltebex.ciyuan.utils.GsonUtil
import com.fenrilio.helper.http.AsyCallBack
import com.fenrilio.helper.http.note.HttpInlet
import kotlin.jvm.JvmField
import org.json.JSONObject

/**
 * 意见反馈
 */
@HttpInlet(Conn.FEED_BACK)
class FeedBackPost(asyCallBack: AsyCallBack<*>) : BaseAsyPost<Info>(asyCallBack) {

    /**
     * Non-null type plus !!: building the object throws NullPointerException if no uid can be
     * read.
     */
    @JvmField
    var id: String = BaseApplication.basePreferences?.readUid()!!

    @JvmField
    var content: String = ""

    override fun parser(`object`: JSONObject): Info? {
        TOAST = `object`.optString("message")
        return GsonUtil.GsonToBean(`object`.toString(), Info::class.java)
    }
}
