/*
 * Holds one course entry with a fixed id and classId, a required but mutable code, and optional
 * schedule fields that default to null.
 */
package com.talnebex.app.student.data.entity

data class Course(
        val id:Long,
        val classId:Long,
        var code: String,
        var week: Int? = null,
        var startTime: String? = null,
        var endTime: String? = null,
        var week_str: String? = null,
        var date:String? = null,
        var interval:String?=null)
