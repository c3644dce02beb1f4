/*
 * Holds a course filter response: a code, a message and Data carrying three option lists (course
 * categories, difficulty levels, grades), each pairing an id with a display name.
 */
package com.weltebex.ciyuan.bean

import java.io.Serializable

/**
 * 课程筛选
 */
class SiftSelectBean(
    val code: Int,
    val data: Data,
    val message: String
) : Serializable {
    /**
     * Every nested class is Serializable too, because serializing the outer bean needs all
     * reachable fields to be serializable.
     */
    data class Data(
        val course: List<Course>,
        val difficulty: List<Difficulty>,
        val grade: List<Grade>
    ) : Serializable

    data class Course(
        val cate_id: Int,
        val cate_name: String
    ) : Serializable

    data class Difficulty(
        val difficulty_id: Int,
        val rank_name: String
    ) : Serializable

    data class Grade(
        val grade_id: Int,
        val title: String
    ) : Serializable
}
