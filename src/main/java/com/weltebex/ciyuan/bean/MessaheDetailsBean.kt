/*
 * Gson model for one message's details: the envelope's code and message wrap Data, whose Result
 * holds the title, abstract and create_time value.
 */
package com.weltebex.ciyuan.bean

import com.google.gson.annotations.SerializedName

/**
 * @描述 消息详情
 */
data class MessaheDetailsBean(
    var code: Int = 0,
    var `data`: Data = Data(),
    var message: String = ""
) {
    data class Data(
        var result: Result = Result()
    ) {
        data class Result(
            var abstract: String = "",
            @SerializedName("create_time")
            var createTime: String = "",
            var title: String = ""
        )
    }
}
