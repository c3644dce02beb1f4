/*
 * Collects order details for order/accept and pre-fills id with the stored user id at
 * construction. The JSON reply is mapped onto a SubmitOrderBean.
 */
package com.weltebex.ciyuan.conn

import com.weltebex.ciyuan.base.BaseApplication
import com.weltebex.ciyuan.base.BaseAsyPost
import com.weltebex.ciyuan.bean.SubmitOrderBean
import com.weltebex.ciyuan.utils.GsonUtil
import com.fenrilio.helper.http.AsyCallBack
import com.fenrilio.helper.http.note.HttpInlet
import kotlin.jvm.JvmField
import org.json.JSONObject

@HttpInlet("order/accept")
class SubmitOrderPost(asyCallBack: AsyCallBack<SubmitOrderBean>) : BaseAsyPost<SubmitOrderBean>(asyCallBack) {
    //	老师研究生以上科目的id（.名称可通过老师详情获取学科名称）
    @JvmField
    var price: String? = null

    //    留守证编码
    @JvmField
    var card: String? = null

    //    年级
    @JvmField
    var grade: String? = null

    //   家长姓名
    @JvmField
    var name: String? = null

    //   用户id
    @JvmField
    var id: String? = null

    //  性别
    @JvmField
    var sex: String? = null

    //  学校
    @JvmField
    var school: String? = null


    override fun parser(jO: JSONObject): SubmitOrderBean? {
        TOAST = jO.optString("message")
        return GsonUtil.GsonToBean(jO.toString(), SubmitOrderBean::class.java)
    }

    /**
     * This block comes after the id declaration, so it runs later and the stored user id replaces
     * the null default. Callers may still overwrite id.
     */
    init {
        // If basePreferences is null, the safe call yields null and id stays null.
        id = BaseApplication.basePreferences?.run {
            readUid()
        }
    }
}
