/*
 * Plain value holder for one studied course; every field except id is nullable and defaults to
 * null, so partial records still construct.
 */
package com.talnebex.app.student.data.entity

data class StudiedCourse(
    val id: Long,
    var cover:String?=null,
    var title:String?=null,//课程名
    var interval:String?=null,
    var teacherName:String?=null,
    var add_time:String?=null,
    var reviewUrl:String?=null,//回放视频url
    var week:Int?=null
)
