/*
 * Pairs an optional list of Introduce entries with an optional list of Course entries; both
 * default to null.
 */
package com.talnebex.app.student.data.entity

data class CourseData(
    var introduce: List<Introduce>? = null,
    var classes: List<Course>? = null
)
