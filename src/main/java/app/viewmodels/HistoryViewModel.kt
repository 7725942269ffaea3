/*
 * Gives screens the history table as LiveData read through DelegatingWrapper's database, and Room
 * requeries and emits a new list whenever the table changes.
 */
package app.viewmodels

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.wrappers.DelegatingWrapper
import app.wrappers.HistoryEntry
import com.example.dreamify.RoomDb.ApplicationDatabase

/**
 * Past generations from the Room database, newest first.
 */
class HistoryViewModel(context: Context) : ViewModel() {
    val entries: LiveData<List<HistoryEntry>> =
        (DelegatingWrapper.getInstance(context).delegate as ApplicationDatabase).historyDao().getAll()
}
