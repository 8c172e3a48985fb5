/*
 * Room DAO for Conversation rows, with a suspend insert and a suspend lookup by id.
 */
package com.talnebex.app.student.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.talnebex.app.student.data.entity.Conversation

@Dao
interface ConversationDao {

    /**
     * A row whose primary key already exists is overwritten, and any number of rows can go in one
     * call.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(vararg conversations: Conversation)

    /**
     * Returns null when no conversation has this id.
     */
    @Query("SELECT * FROM conversation WHERE id = :id")
    suspend fun queryById(id: Long): Conversation?
}
