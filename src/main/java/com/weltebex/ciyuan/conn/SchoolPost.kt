/*
 * Parses the order/school reply into an Info holder with two parts: a list of LetterItem entries
 * built from the data array, and a SchoolBean mapped from the whole response.
 */
package com.weltebex.ciyuan.conn

import com.weltebex.ciyuan.base.BaseAsyPost
import com.weltebex.ciyuan.bean.LetterItem
import com.weltebex.ciyuan.bean.SchoolBean
import com.weltebex.ciyuan.utils.GsonUtil
import com.fenrilio.helper.adapter.AppTreeAdapter
import com.fenrilio.helper.http.AsyCallBack
import com.fenrilio.helper.http.note.HttpInlet
import org.json.JSONObject

@HttpInlet("order/school")
class SchoolPost(asyCallBack: AsyCallBack<*>) : BaseAsyPost<SchoolPost.Info>(asyCallBack) {
    override fun parser(jO: JSONObject): Info? {
        TOAST = jO.optString("message")
        val info = Info()
        // Letter items are built only when code is 200; otherwise letter stays empty while
        // schoolBean is still parsed from the same response.
        if (jO.optInt("code") == 200) {
            val jA = jO.optJSONArray("data")
            jA?.let {
                for (i in 0 until it.length()) {
                    val jo = it.optJSONObject(i)
                    // letter is a read-only List, so += builds a new list and reassigns it. Three
                    // data objects give three items, in array order.
                    info.letter += LetterItem(jo.optString("id"))
                }
            }
        }
        info.schoolBean = GsonUtil.GsonToBean(jO.toString(), SchoolBean::class.java)
        return info
    }

    class Info {
        var schoolBean: SchoolBean? = null
        var letter: List<AppTreeAdapter.Item<*>> = ArrayList()
    }
}
