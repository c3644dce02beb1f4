/*
 * Mutable response holder; nullable fields default to zero, empty strings, or empty Data.
 */
package com.weltebex.ciyuan.bean

data class GetCodeBean(var code: Int? = 0, var data: Data? = Data(), var message: String? = "") {
    data class Data(var code: Int? = 0, var phone: String? = "")
}
