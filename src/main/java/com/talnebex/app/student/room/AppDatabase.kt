/*
 * Defines the Room database, version 1, whose only table holds Conversation rows, with schema
 * export turned off. The companion builds it lazily and hands out one shared instance.
 */
package com.talnebex.app.student.room

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.talnebex.app.student.data.entity.Conversation
import com.talnebex.app.student.room.dao.ConversationDao

@Database(
    entities = [Conversation::class],
    version = 1,
    exportSchema = false,
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun getConversationDao(): ConversationDao

    companion object {
        /**
         * Volatile makes a write done under the lock visible to the unlocked read in getDatabase.
         */
        @Volatile
        private var INSTANCE: AppDatabase? = null

        fun getDatabase(context: Context): AppDatabase {
            // Once built, the instance is returned without taking the lock.
            return INSTANCE ?: synchronized(this) {
                // Checked again under the lock, so a caller that waited gets the database built
                // meanwhile.
                val instance = INSTANCE ?: Room.databaseBuilder(
                    context,
                    AppDatabase::class.java,
                    "app_database"
                )
                    .build()
                INSTANCE = instance
                instance
            }
        }
    }
}
