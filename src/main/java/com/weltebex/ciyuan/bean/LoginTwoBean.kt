/*
 * Has the same shape as LoginBean, but the outer type is a plain class, so it lacks generated
 * equals, hashCode, toString and copy.
 */
package com.weltebex.ciyuan.bean

import com.google.gson.annotations.SerializedName

class LoginTwoBean(
    var code: Int = 0,
    var `data`: Data = Data(),
    var message: String = ""
) {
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
