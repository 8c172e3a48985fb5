/*
 * Publishes the running Application through instance once onCreate runs, and builds the database
 * once, under a lock, on first access.
 */
package com.talnebex.app.student.app

import android.app.Application
import com.talnebex.app.student.room.AppDatabase
import kotlin.LazyThreadSafetyMode

class App : Application() {

    companion object {
        lateinit var instance: App
    }

    val database by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AppDatabase.getDatabase(this) }

    override fun onCreate() {
        super.onCreate()
        instance = this
    }
}
