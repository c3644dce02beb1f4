package com.weltebex.ciyuan.jpush

import android.content.Context

import cn.jpush.android.api.JPushInterface

/**
 * 极光推送 alias and tags of the logged-in user. Each call gets its own sequence number, so the
 * answers of JPush can be told apart.
 */
object JPushutils {

    private var sequence = 0

    fun setAlias(context: Context, alias: String) {
        JPushInterface.setAlias(context, ++sequence, alias)
    }

    fun deleteAlias(context: Context) {
        JPushInterface.deleteAlias(context, ++sequence)
    }

    fun setTags(context: Context, tags: Set<String>) {
        JPushInterface.setTags(context, ++sequence, tags)
    }

    fun cleanTags(context: Context) {
        JPushInterface.cleanTags(context, ++sequence)
    }
}
