/*
 * Prefixes the server host onto paths lacking "http"; null gives an empty string.
 */
package com.weltebex.ciyuan.utils

object ImageUrlUtil {
    fun changeUrl(url:String?):String{
        if (url!=null)
            return if (url.contains("http")||url.contains("https")) url else
            "http://server.example" + url
        return ""
    }
}
