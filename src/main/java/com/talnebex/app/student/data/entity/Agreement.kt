/*
 * Holds three optional, mutable text fields, each null unless set.
 */
package com.talnebex.app.student.data.entity

data class Agreement(
    var user:String? = null,
    var privacy:String? = null,
    var third:String? = null,
)
