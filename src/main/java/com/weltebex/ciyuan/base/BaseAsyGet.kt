/*
 * GET request base for the app server: parser stores the response message in TOAST and, only when
 * code is 200, passes data to parserData, first as a JSON object and, if that fails, as an array.
 * Both parserData overloads return null here.
 */
package com.weltebex.ciyuan.base

import com.fenrilio.helper.http.AsyCallBack
import com.fenrilio.helper.http.AsyGet
import com.fenrilio.helper.http.note.HttpServer

import org.json.JSONArray
import org.json.JSONObject

@HttpServer("http://app.server.example")
class BaseAsyGet<T>(asyCallBack: AsyCallBack<T>) : AsyGet<T>(asyCallBack) {
    override fun parser(`object`: JSONObject):T? {
        TOAST = `object`.optString("message")
        return if (`object`.optInt("code") == 200) {
           try {
                return parserData(`object`.getJSONObject("data"))
            }catch (e:Exception){
                // getJSONObject throws when data is missing or is not an object, so the array
                // overload runs instead, and optJSONArray yields null if data is not an array
                // either.
                return parserData(`object`.optJSONArray("data"))
            }
        } else {
            null
        }
    }

    protected fun parserData(data: JSONObject): T? {
        return null
    }
    protected fun parserData(array: JSONArray?): T? {
        return null
    }
}
