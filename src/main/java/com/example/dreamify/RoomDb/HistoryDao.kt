package com.example.dreamify.RoomDb

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import androidx.room.RoomDatabase
import app.wrappers.HistoryEntry
import app.wrappers.HistoryInsertionAdapter

/**
 * History table access. database and insertionAdapter stay reachable because
 * HistoryItemDialogHandler runs the insert by hand inside its own transaction.
 */
@Dao
abstract class HistoryDao(val database: RoomDatabase) {

    val insertionAdapter = HistoryInsertionAdapter(database)

    @Query("SELECT * FROM history ORDER BY time DESC")
    abstract fun getAll(): LiveData<List<HistoryEntry>>

    fun insert(entry: HistoryEntry) {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            insertionAdapter.insert(entry)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }
}
