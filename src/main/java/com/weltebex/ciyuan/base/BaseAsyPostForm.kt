/*
 * Base for form posts to the annotated base path; parser stores each reply's "msg" in TOAST before
 * deciding whether to parse further.
 */
package com.weltebex.ciyuan.base

import com.fenrilio.helper.http.AsyCallBack
import com.fenrilio.helper.http.AsyPostForm
import com.fenrilio.helper.http.note.HttpServer
import org.json.JSONObject

@HttpServer("http://app.example/interfaces/")//基础路径
open class BaseAsyPostForm<T>(asyCallBack: AsyCallBack<T>) : AsyPostForm<T>(asyCallBack) {

    override fun parser(jsonObject: JSONObject): T?{
        TOAST = jsonObject.optString("msg")
        // optInt gives 0 for a missing or non-numeric "data", so such replies yield null.
        return if (jsonObject.optInt("data") == 200) {
            parserData(jsonObject)
        } else
            null
    }

    protected fun parserData(data: JSONObject): T? {
        return null
    }

}
