/*
 * Holds three read-only, non-null integers: learnCount, lessHours and feedback.
 */
package com.talnebex.app.student.data.entity

data class PersonalIndex(val learnCount: Int, val lessHours:Int, val feedback:Int) {
}
