package com.weltebex.ciyuan.bean

/**
 * 学校列表: one Data per group, id is the group's letter or heading.
 */
data class SchoolBean(
    var code: Int = 0,
    var data: List<Data> = emptyList(),
    var message: String = ""
) {
    data class Data(
        var id: String = "",
        var list: List<X> = emptyList()
    ) {
        data class X(
            var title: String = ""
        )
    }
}
