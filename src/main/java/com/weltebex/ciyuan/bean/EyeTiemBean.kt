/*
 * Immutable response holder: integer code, integer data value and message.
 */
package com.weltebex.ciyuan.bean

data class EyeTiemBean(val code: Int, val data: Int, val message: String)
