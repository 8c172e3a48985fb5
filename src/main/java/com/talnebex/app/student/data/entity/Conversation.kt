/*
 * Room entity for rows of the conversation table, keyed by id; studentCode and teacherCode are
 * required and every other column is optional.
 */
package com.talnebex.app.student.data.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * copy() and data-class equality ignore read, so a copied Conversation starts with read set to
 * false.
 */
@Entity(tableName = "conversation")
data class Conversation(
    @PrimaryKey val id: Long,
    val studentCode: String,
    val teacherCode: String,
    var add_time: String? = null,
    var type: Int? = null,
    var content: String? = null,
    var state: Int? = null,
    var studentName: String? = null,
    var studentHead: String? = null,
    var teacherName: String? = null,
    var teacherHead: String? = null,
    var sendTime: String? = null
) : Serializable {
    // Not part of equals/hashCode/copy
    var read:Boolean =false
}
