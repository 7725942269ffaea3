/*
 * Declares the Room schema, one table of HistoryEntry at version 1, and Room generates the
 * subclass and the historyDao implementation.
 */
package com.example.dreamify.RoomDb

import androidx.room.Database
import androidx.room.RoomDatabase
import app.wrappers.HistoryEntry

/**
 * The Room database "prompt_history" (built by DelegatingWrapper.getInstance).
 */
@Database(entities = [HistoryEntry::class], version = 1, exportSchema = false)
abstract class ApplicationDatabase : RoomDatabase() {
    abstract fun historyDao(): HistoryDao
}
