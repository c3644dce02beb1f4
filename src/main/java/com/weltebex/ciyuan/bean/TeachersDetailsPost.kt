/*
 * Holds a teacher detail response: code, message, and Data with a header string and a Result
 * describing one entry.
 */
package com.weltebex.ciyuan.bean

import com.google.gson.annotations.SerializedName

/**
 * 教师 详情
 */
data class TeachersDetailsPost(
    var code: Int = 0,
    var message: String = "",
    var data: Data = Data()
) {
    data class Data(
        var header: String = "",
        var result: Result = Result()
    ) {
        /**
         * SerializedName maps the JSON key art_img onto artImg, while the other fields match their
         * keys by name.
         */
        data class Result(
            var id: Int = 0,
            var title: String = "",
            @SerializedName("art_img")
            var artImg: String = "",
            var abstract: String = "",
            var url: String = ""
        )
    }
}
