/*
 * POST request base for the interfaces path: parser stores the response message in TOAST, and for
 * code 200 passes data to parserData as an object, or as null if it is missing or not an object;
 * any other code yields null. The callback is cast unchecked to AsyCallBack<T>, and parserData
 * returns null here.
 */
package com.weltebex.ciyuan.base

import com.fenrilio.helper.http.AsyCallBack
import com.fenrilio.helper.http.AsyPost
import com.fenrilio.helper.http.note.HttpFiltration
import com.fenrilio.helper.http.note.HttpServer

import org.json.JSONObject

@HttpServer("http://app.server.example/interfaces/")
@HttpFiltration
open class BaseAsyPost<T>(asyCallBack: AsyCallBack<*>) : AsyPost<T>(asyCallBack as AsyCallBack<T>) {
    override fun parser(`object`: JSONObject): T? {
        TOAST = `object`.optString("message")
        return if (`object`.optInt("code") == 200) {

        return parserData(`object`.optJSONObject("data"))

        } else {
            null
        }
    }

    protected fun parserData(data: JSONObject?): T? {
        return null
    }

}
