package com.weltebex.ciyuan.bean

/**
 * 注册: only the code is read, the message goes through TOAST.
 */
data class RegistBean(
    var code: Int = 0,
    var message: String = ""
)
