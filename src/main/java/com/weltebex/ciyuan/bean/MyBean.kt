/*
 * Holds a JSON response with a code, a message and nested data carrying a completion time, a
 * telephone and one user's nickname, avatar and phone.
 */
package com.weltebex.ciyuan.bean

import com.google.gson.annotations.SerializedName

data class MyBean(
    var code: Int = 0,
    var data: Data = Data(),
    var message: String = ""
) {
    data class Data(
        @SerializedName("comp_time")
        var compTime: String = "",
        var result: Result = Result(),
        var telephone: String = ""
    ) {
        data class Result(
            var nickname: String = "",
            @SerializedName("user_avatar")
            var userAvatar: String = "",
            @SerializedName("user_phone")
            var userPhone: String = ""
        )
    }
}
