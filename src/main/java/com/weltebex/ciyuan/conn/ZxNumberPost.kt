/*
 * Builds on BaseAsyPostForm rather than BaseAsyPost for index/cancel and fills id from the stored
 * user id when constructed. The JSON reply is mapped onto a ZxInfo.
 */
package com.weltebex.ciyuan.conn

import com.weltebex.ciyuan.base.BaseApplication
import com.weltebex.ciyuan.base.BaseAsyPostForm
import com.weltebex.ciyuan.bean.ZxInfo
import com.weltebex.ciyuan.utils.GsonUtil
import com.fenrilio.helper.http.AsyCallBack
import com.fenrilio.helper.http.note.HttpInlet
import kotlin.jvm.JvmField
import org.json.JSONObject

@HttpInlet("index/cancel")
class ZxNumberPost(asyCallBack: AsyCallBack<ZxInfo>): BaseAsyPostForm<ZxInfo>(asyCallBack) {

    @JvmField
    var id: String? = null
    override fun parser(jO: JSONObject): ZxInfo? {
        TOAST = jO.optString("message")
        return GsonUtil.GsonToBean(jO.toString(), ZxInfo::class.java)
    }

    init {
        // id stays null when basePreferences is null, since run is never called.
        id = BaseApplication.basePreferences?.run {
            readUid()
        }
    }
}
