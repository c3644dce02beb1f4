/*
 * Nests a code and message around data holding a header, url and result list; every property
 * defaults to zero, empty or empty list.
 */
package com.weltebex.ciyuan.bean

import com.google.gson.annotations.SerializedName

data class DetailsBean(
    var code: Int = 0,
    var message: String = "",
    var data: Data = Data()
) {
    data class Data(
        var header: String = "",
        var url: String = "",
        var result: List<Result> = emptyList()
    ) {
        /**
         * Gson fills artImg from the JSON key art_img.
         */
        data class Result(
            var id: Int = 0,
            var title: String = "",
            @SerializedName("art_img")
            var artImg: String = "",
            var abstract: String = ""
        )
    }
}
