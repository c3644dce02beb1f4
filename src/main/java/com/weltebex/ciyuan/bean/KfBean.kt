/*
 * Models a response whose data object carries comp_time, content and telephone strings, each read
 * from the same-named JSON key.
 */
package com.weltebex.ciyuan.bean

import com.google.gson.annotations.SerializedName

data class KfBean(
    var code: Int = 0,
    var `data`: Data = Data(),
    var message: String = ""
) {
    /**
     * Every parameter has a default, so Data() can build an empty instance.
     */
    data class Data(
        @SerializedName("comp_time")
        var comp_time: String = "",
        @SerializedName("content")
        var content: String = "",
        @SerializedName("telephone")
        var telephone: String = ""
    )
}
