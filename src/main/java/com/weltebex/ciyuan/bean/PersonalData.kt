/*
 * Gson-mapped user profile response, nested as code, then data, then result, with snake_case JSON
 * keys mapped to camelCase fields.
 */
package com.weltebex.ciyuan.bean

import com.google.gson.annotations.SerializedName

data class PersonalData(
    var code: Int=0,
    var `data`: Data = Data(),
    var message: String="",
) {
    data class Data(
        var result: Result = Result()
    ) {
        /**
         * Every parameter has a default, so Kotlin generates a no-argument constructor for Gson to
         * use, and absent keys keep their defaults.
         */
        data class Result(
            var nickname: String="",
            @SerializedName("user_avatar")
            var userAvatar: String="",
            @SerializedName("user_phone")
            var userPhone: String="",
            @SerializedName("user_sex")
            var userSex: String="",
            @SerializedName("card")
            var card: String=""
        )
    }
}
