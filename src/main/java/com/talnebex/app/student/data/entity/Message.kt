/*
 * Carries one message record with student and teacher name and head fields, timestamps, content,
 * and numeric type and state; itemType is recomputed from state and type on every read.
 */
package com.talnebex.app.student.data.entity

data class Message(val id: Long, var add_time: String? = null, var type: Int? = null, var content: String? = null,
              var state: Int? = null, var studentName: String? = null, var studentHead: String? = null,
              var teacherName: String? = null, var teacherHead: String? = null, var sendTime: String? = null) {
    // State 2 maps to 1 or 3, any other state to 2 or 4; the higher value is used when type is 2.
    val itemType: Int
        get() {
            val itemTypeSelected: Int
            // A null state takes the non-2 branches below.
            if (state != null && state == 2) {
                itemTypeSelected = if (type != null && type == 1) {
                    1
                } else if (type == null || type != 2) {
                    1
                } else {
                    3
                }
            } else if (type != null && type == 1) {
                itemTypeSelected = 2
            } else if (type != null && type == 2) {
                itemTypeSelected = 4
            } else {
                itemTypeSelected = 2
            }
            return itemTypeSelected
        }
}
