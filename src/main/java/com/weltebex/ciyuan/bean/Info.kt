/*
 * Models a response whose payload is a plain string, alongside code and message.
 */
package com.weltebex.ciyuan.bean

data class Info(
    var code: Int = 0,
    var data: String = "",
    var message: String = ""
)
