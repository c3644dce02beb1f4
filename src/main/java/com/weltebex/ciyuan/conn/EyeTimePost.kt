/*
 * Request bound to Conn.EYE_TIME that declares no fields of its own; parser copies the reply's
 * message into TOAST and converts the whole JSON text into EyeTiemBean.
 */
package com.weltebex.ciyuan.conn

import com.weltebex.ciyuan.base.BaseAsyPost
import com.weltebex.ciyuan.bean.EyeTiemBean
import com.weltebex.ciyuan.utils.GsonUtil
import com.fenrilio.helper.http.AsyCallBack
import com.fenrilio.helper.http.note.HttpInlet
import org.json.JSONObject

/**
 * 获取是否在护眼时间
 */
@HttpInlet(Conn.EYE_TIME)
class EyeTimePost(asyCallBack: AsyCallBack<*>) : BaseAsyPost<EyeTiemBean>(asyCallBack) {

    override fun parser(`object`: JSONObject): EyeTiemBean? {
        TOAST = `object`.optString("message")
        return GsonUtil.GsonToBean(`object`.toString(), EyeTiemBean::class.java)
    }
}
