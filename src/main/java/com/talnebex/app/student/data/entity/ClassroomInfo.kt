/*
 * Classroom details where only room_token is required and the other three fields default to null.
 */
package com.talnebex.app.student.data.entity

data class ClassroomInfo(
    val room_token: String,
    val teacherCode:String? = null,
    val class_set: ClassSet? = null,
    val student_set: StudentSet? = null
)
