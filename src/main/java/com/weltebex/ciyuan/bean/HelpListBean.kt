/*
 * Response model for a paged list. Each response wraps a result holding paging counts and a list
 * of title and abstract entries.
 */
package com.weltebex.ciyuan.bean

import com.google.gson.annotations.SerializedName

data class HelpListBean(var code: Int = 0,
                        var message: String = "",
                        var data: Data = Data()) {
    data class Data(var result: Result = Result()) {
        /**
         * SerializedName maps snake_case JSON keys such as per_page to camelCase properties.
         * Because every parameter has a default, missing keys stay zero.
         */
        data class Result(var total: Int = 0,
                          @SerializedName("per_page") var perPage: Int = 0,
                          @SerializedName("current_page") var currentPage: Int = 0,
                          @SerializedName("last_page") var lastPage: Int = 0,
                          var data: List<Data> = emptyList()) {
            /**
             * isOpen defaults to false when the JSON omits it.
             */
            data class Data(var title: String = "",
                            var abstract: String = "",
                            var isOpen: Boolean = false)
        }
    }
}
