/*
 * Bound to "system/index" and carries a page number plus the user id stored in preferences; the
 * reply is parsed into a MessageListBean.
 */
package com.weltebex.ciyuan.conn

import com.weltebex.ciyuan.base.BaseApplication
import com.weltebex.ciyuan.base.BaseAsyPost
import com.weltebex.ciyuan.bean.MessageListBean
import com.weltebex.ciyuan.utils.GsonUtil
import com.fenrilio.helper.http.AsyCallBack
import com.fenrilio.helper.http.note.HttpInlet
import org.json.JSONObject

@HttpInlet("system/index")
class MessageListPost(asyCallBack: AsyCallBack<*>) : BaseAsyPost<MessageListBean>(asyCallBack) {

    /**
     * Starts at 0, and the caller assigns the page to load.
     */
    @JvmField var page:Int = 0
    /**
     * Read once when the object is built. If basePreferences is null or readUid() returns null,
     * the !! throws a NullPointerException during construction. A uid stored later is not seen by
     * this instance.
     */
    @JvmField var uid:String=BaseApplication.basePreferences?.readUid()!!

    @Throws(Exception::class)
    override fun parser(jsonObject: JSONObject): MessageListBean? {
        TOAST = jsonObject.optString("message")
        return GsonUtil.GsonToBean(jsonObject.toString(), MessageListBean::class.java)
    }
}
