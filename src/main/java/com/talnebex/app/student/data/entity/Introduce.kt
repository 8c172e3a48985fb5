/*
 * Holds a title, description and link, each optional and null by default.
 */
package com.talnebex.app.student.data.entity

data class Introduce(
    var title: String? = null,
    var desc: String? = null,
    var link: String? = null
)
