package com.weltebex.ciyuan.bean

/**
 * 上传身份证: data.id is the card id sent with the registration.
 */
data class PushCardBean(
    var code: Int = 0,
    var data: Data = Data(),
    var message: String = ""
) {
    data class Data(
        var id: String = ""
    )
}
