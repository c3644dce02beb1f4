/*
 * Models a response whose data object holds a user's nickname, avatar, numeric id and phone.
 */
package com.weltebex.ciyuan.bean

import com.google.gson.annotations.SerializedName

data class LoginBean(
    var code: Int = 0,
    var `data`: Data = Data(),
    var message: String = ""
) {
    /**
     * SerializedName maps the snake_case JSON keys to camelCase properties, while nickname matches
     * by name.
     */
    data class Data(
        var nickname: String = "",
        @SerializedName("user_avatar")
        var userAvatar: String = "",
        @SerializedName("user_id")
        var userId: Int = 0,
        @SerializedName("user_phone")
        var userPhone: String = ""
    )
}
