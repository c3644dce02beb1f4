/*
 * Carries an integer status code and a message, both required.
 */
package com.weltebex.ciyuan.bean

data class DeleteRecordBean(
    val code: Int,
    val message: String,
)
