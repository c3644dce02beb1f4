package com.weltebex.ciyuan.bean

/**
 * 课程详情; data is the course itself (bean/Data).
 */
data class CourseDetailsBean(
    val code: Int,
    val message: String,
    val data: Data
)
