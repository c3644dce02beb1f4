/*
 * Holds an order submission response whose Data carries the new order number.
 */
package com.weltebex.ciyuan.bean

import com.google.gson.annotations.SerializedName

data class SubmitOrderBean(
    var code: Int = 0,
    var data: Data = Data(),
    var message: String = ""
) {
    /**
     * SerializedName maps the JSON key order_number onto orderNumber.
     */
    data class Data(
        @SerializedName("order_number")
        var orderNumber: String = ""
    )
}
