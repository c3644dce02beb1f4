/*
 * Gson model for a paged message list response: the envelope's code and message wrap Data, whose
 * Result carries the paging counters and one page of message entries.
 */
package com.weltebex.ciyuan.bean

import com.google.gson.annotations.SerializedName

/**
 * @描述 消息列表
 */
data class MessageListBean(
    var code: Int = 0,
    var `data`: Data = Data(),
    var message: String = ""
) {
    data class Data(
        var result: Result = Result()
    ) {
        /**
         * Snake_case keys map through SerializedName; the other fields match by name, and the
         * defaults stay in place when a key is absent.
         */
        data class Result(
            @SerializedName("current_page")
            var currentPage: Int = 0,
            var `data`: List<Data> = listOf(),
            @SerializedName("last_page")
            var lastPage: Int = 0,
            @SerializedName("per_page")
            var perPage: Int = 0,
            var total: Int = 0
        ) {
            data class Data(
                var abstract: String = "",
                @SerializedName("create_time")
                var createTime: String = "",
                var id: Int = 0,
                var title: String = ""
            )
        }
    }
}
