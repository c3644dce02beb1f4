/*
 * Holds a response envelope whose data carries three string lists, for grade, school and sex, each
 * empty by default.
 */
package com.weltebex.ciyuan.bean

data class PaymentInfoBean(
    var code: Int = 0,
    var data: Data = Data(),
    var message: String = ""
) {

    data class Data(
        var grade: List<String> = emptyList(),
        var school: List<String> = emptyList(),
        var sex: List<String> = emptyList()
    )
}
