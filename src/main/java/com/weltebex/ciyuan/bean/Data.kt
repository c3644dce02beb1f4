/*
 * Holds one post's fields as read-only values with no defaults, so every field, including the id
 * and visit count, must be supplied.
 */
package com.weltebex.ciyuan.bean

data class Data(
    //摘要01
    val abstract: String,
    //摘要02
    val abstract2: String,
    val art_img: String,
    //帖子内容
    val content: String,
    //课程名称
    val course_name: String,
    val detail_url: String,
    //帖子id
    val id: Int,
    val introduce_url: String,
    val picurl: String,
    val range: String,
    val range_people: String,
    //甜度
    val sweet: String,
    //帖子标题
    val title: String,

    val video_url: String,
    val visit_num: Int

)
