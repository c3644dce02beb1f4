/*
 * Holds a numeric code (default 0) and a message (default empty).
 */
package com.weltebex.ciyuan.bean

data class ZxInfo(
        var code: Int = 0,
        var message: String = ""
)
