package com.weltebex.ciyuan.bean

/**
 * 支付宝订单: data.orderString is handed to the Alipay SDK as it is.
 */
data class AliPayBean(
    var code: Int = 0,
    var data: Data = Data(),
    var message: String = ""
) {
    data class Data(
        var orderString: String = ""
    )
}
