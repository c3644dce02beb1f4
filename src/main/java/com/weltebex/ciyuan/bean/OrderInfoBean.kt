/*
 * Models a JSON response whose data holds card, grade, name, price, school and sex, all as
 * strings, next to a code and message.
 */
package com.weltebex.ciyuan.bean

data class OrderInfoBean(
    var code: Int = 0,
    var data: Data = Data(),
    var message: String = ""
) {
    data class Data(
        var card: String = "",
        var grade: String = "",
        var name: String = "",
        var price: String = "",
        var school: String = "",
        var sex: String = ""
    )
}
