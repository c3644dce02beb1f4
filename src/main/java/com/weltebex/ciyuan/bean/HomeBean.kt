/*
 * Gson model of a home-screen response: code and message wrap one Data holding banner, menu and
 * recommend lists. Every property has a default, so a missing JSON key leaves an empty or zero
 * value.
 */
package com.weltebex.ciyuan.bean

import com.google.gson.annotations.SerializedName

data class HomeBean(
    var code: Int = 0,
    var data: Data = Data(),
    var message: String = ""
) {
    /**
     * Lists default to empty, so callers can iterate them even when the keys are absent.
     */
    data class Data(
        var banner: List<Banner> = listOf(),
        var header: String = "",
        var menu: List<Menu> = listOf(),
        var recommend: List<Recommend> = listOf(),
        var title: String = "",
        var url: String = ""
    ) {
        /**
         * SerializedName binds snake_case keys such as ad_img; class_id is a String while id and
         * type are Ints.
         */
        data class Banner(
            @SerializedName("ad_img")
            var adImg: String = "",
            var id: Int = 0,
            var type: Int = 0,
            @SerializedName("class_id")
            var class_id: String = "",
        )

        data class Menu(
            @SerializedName("cate_img")
            var cateImg: String = "",
            @SerializedName("cate_model")
            var cateModel: Int = 0,
            @SerializedName("cate_name")
            var cateName: String = "",
            var id: Int = 0
        )

        /**
         * Every field here is a String, including id, whereas Menu stores id as an Int.
         */
        data class Recommend(
            @SerializedName("id")
            var id: String = "",
            @SerializedName("picurl")
            var picurl: String = "",
            @SerializedName("video_url")
            var video_url: String = "",
            @SerializedName("course_name")
            var course_name: String = "",
            @SerializedName("range")
            var range: String = "",
            @SerializedName("visit_num")
            var visit_num: String = "",
            )
    }
}
