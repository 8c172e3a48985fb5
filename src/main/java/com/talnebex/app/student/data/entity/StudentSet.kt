package com.talnebex.app.student.data.entity

/**
 * 课堂摄像头麦克风
 * classCode:课堂code, studentCode:学生code, camera摄像头, microphone麦克风, mute静音, kickout踢出课堂, hear听课
 */
data class StudentSet(
    val id: Long,

    var classCode:String?=null,
    var studentCode:String?=null,
    var camera:Int?=null,
    var microphone:Int?=null,
    var mute:Int?=null,
    var hear:Int?=null,
    var kickout:Int?=null,
)
