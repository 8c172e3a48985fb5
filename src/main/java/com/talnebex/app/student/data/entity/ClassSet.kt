/*
 * Two optional, mutable integer settings, both null unless set.
 */
package com.talnebex.app.student.data.entity

data class ClassSet(
    var all_mute:Int? = null,
    var all_hear:Int?= null
)
