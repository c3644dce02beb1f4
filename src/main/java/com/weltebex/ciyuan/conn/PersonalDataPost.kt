/*
 * Bound to "member/update_info" and carries the stored user id; the reply is parsed into a
 * PersonalData bean.
 */
package com.weltebex.ciyuan.conn

import com.weltebex.ciyuan.base.BaseApplication
import com.weltebex.ciyuan.base.BaseAsyPost
import com.weltebex.ciyuan.bean.PersonalData
import com.weltebex.ciyuan.utils.GsonUtil
import com.fenrilio.helper.http.AsyCallBack
import com.fenrilio.helper.http.note.HttpInlet
import org.json.JSONObject

@HttpInlet("member/update_info")
class PersonalDataPost(asyCallBack: AsyCallBack<PersonalData>) : BaseAsyPost<PersonalData>(asyCallBack) {

    /**
     * Nullable and read without !!, so a missing uid leaves id null rather than throwing at
     * construction.
     */
    @JvmField var id: String?=BaseApplication.basePreferences?.readUid()

    @Throws(Exception::class)
    override fun parser(jsonObject: JSONObject): PersonalData? {
        TOAST = jsonObject.optString("message")
        return GsonUtil.GsonToBean(jsonObject.toString(), PersonalData::class.java)
    }
}
