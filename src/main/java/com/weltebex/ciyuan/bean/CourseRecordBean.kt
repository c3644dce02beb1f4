/*
 * Holds one page of the watched-course list; data carries the total count, the page numbers and
 * the items of that page.
 */
package com.weltebex.ciyuan.bean

/**
 * 学习记录: one page of the courses the user has watched.
 */
data class CourseRecordBean(
    var code: Int = 0,
    var data: Data = Data(),
    var message: String = ""
) {
    data class Data(
        var total: Int = 0,
        var current_page: Int? = 0,
        var last_page: Int? = 0,
        var data: List<DataX> = emptyList()
    ) {
        /**
         * One watched course; visit_num is held as text, not as a number.
         */
        data class DataX(
            var id: Int = 0,
            var course_name: String = "",
            var range: String = "",
            var visit_num: String = "",
            var picurl: String = ""
        )
    }
}
