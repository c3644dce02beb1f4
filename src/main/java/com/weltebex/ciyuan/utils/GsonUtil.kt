package com.weltebex.ciyuan.utils

import com.google.gson.Gson

object GsonUtil {

    private val gson = Gson()

    /**
     * Maps a whole JSON text onto the bean class; a malformed text throws JsonSyntaxException.
     */
    fun <T> GsonToBean(json: String, cls: Class<T>): T? {
        return gson.fromJson(json, cls)
    }
}
