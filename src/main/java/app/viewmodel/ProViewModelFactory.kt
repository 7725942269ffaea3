package app.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.work.WorkManager
import app.timer.ProViewModel

/**
 * Makes the ProViewModel of TrialTimerScreen from the context and WorkManager set on it.
 */
class ProViewModelFactory : ViewModelProvider.Factory {
    lateinit var context: Context
    lateinit var manager: WorkManager

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = ProViewModel(context, manager) as T
}
