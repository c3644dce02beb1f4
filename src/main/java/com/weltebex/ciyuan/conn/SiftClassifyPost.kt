package com.weltebex.ciyuan.conn

import com.weltebex.ciyuan.base.BaseAsyPost
import com.weltebex.ciyuan.bean.SiftSelectBean
import com.weltebex.ciyuan.utils.GsonUtil
import com.fenrilio.helper.http.AsyCallBack
import com.fenrilio.helper.http.note.HttpInlet
import org.json.JSONObject

@HttpInlet("Course/classfiy")
class SiftClassifyPost(asyCallBack: AsyCallBack<*>): BaseAsyPost<SiftSelectBean>(asyCallBack) {
    /**
     * The message goes to TOAST before the full response, not only its data, is mapped onto
     * SiftSelectBean.
     */
    override fun parser(jO: JSONObject): SiftSelectBean? {
        TOAST = jO.optString("message")
        return GsonUtil.GsonToBean(jO.toString(), SiftSelectBean::class.java)
    }
}
