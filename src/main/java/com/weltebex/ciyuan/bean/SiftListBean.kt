/*
 * Holds the filtered course list: data.title names the current category and data.data is one page
 * of courses, with the same paging and item fields as the watched-course list.
 */
package com.weltebex.ciyuan.bean

/**
 * 课程筛选列表: title is the heading of the current category, data.data the page of courses.
 */
data class SiftListBean(
    var code: Int = 0,
    var data: Data = Data(),
    var message: String = ""
) {
    data class Data(
        var title: String = "",
        var data: DataX = DataX()
    ) {
        data class DataX(
            var total: Int = 0,
            var current_page: Int? = 0,
            var last_page: Int? = 0,
            var data: List<DataXX> = emptyList()
        ) {
            /**
             * One course entry of that page.
             */
            data class DataXX(
                var id: Int = 0,
                var course_name: String = "",
                var range: String = "",
                var visit_num: String = "",
                var picurl: String = ""
            )
        }
    }
}
