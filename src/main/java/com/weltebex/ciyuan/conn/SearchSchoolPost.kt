/*
 * Shares the order/school path with SchoolPost but carries a keywords field. It returns only the
 * SchoolBean mapped from the whole reply, with no letter list.
 */
package com.weltebex.ciyuan.conn

import com.weltebex.ciyuan.base.BaseAsyPost
import com.weltebex.ciyuan.bean.SchoolBean
import com.weltebex.ciyuan.utils.GsonUtil
import com.fenrilio.helper.http.AsyCallBack
import com.fenrilio.helper.http.note.HttpInlet
import kotlin.jvm.JvmField
import org.json.JSONObject

@HttpInlet("order/school")
class SearchSchoolPost(asyCallBack: AsyCallBack<*>) : BaseAsyPost<SchoolBean>(asyCallBack) {
    /**
     * keywords starts as an empty string, not null.
     */
    @JvmField
    var keywords: String? = ""
    override fun parser(jO: JSONObject): SchoolBean? {
        TOAST = jO.optString("message")
        return GsonUtil.GsonToBean(jO.toString(), SchoolBean::class.java)
    }
}
