/*
 * Gson-mapped response for a paged list of payment records: code and message wrap a page object
 * that holds paging counters and the records.
 */
package com.weltebex.ciyuan.bean

import com.google.gson.annotations.SerializedName

data class PaymentRecodsBean(
    var code: Int=0,
    var data: Data= Data(0, listOf(),0,0,0),
    var message: String=""
) {
    data class Data(
        @SerializedName("current_page")
        var currentPage: Int=0,
        var `data`: List<Data> = listOf(),
        @SerializedName("last_page")
        var lastPage: Int=0,
        @SerializedName("per_page")
        var perPage: Int=0,
        var total: Int=0
    ) {
        /**
         * Inside the page class, the name Data refers to this nested record type, so the page's
         * data list holds these records.
         */
        data class Data(
            @SerializedName("create_time")
            var createTime: String="",
            var id: Int=0,
            var name: String="",
            var price: String="",
            var status: String=""
        )
    }
}
