/*
 * Holds a response envelope with a status code, a message and one payment record whose fields are
 * all strings defaulting to empty.
 */
package com.weltebex.ciyuan.bean

import com.google.gson.annotations.SerializedName

data class PaymentDetailsBean(
    var code: Int = 0,
    var data: Data = Data(),
    var message: String = ""
) {

    data class Data(
        var card: String = "",
        @SerializedName("create_time")
        var createTime: String = "",
        var grade: String = "",
        var name: String = "",
        @SerializedName("order_number")
        var orderNumber: String = "",
        var price: String = "",
        var school: String = "",
        var sex: String = ""
    )
}
