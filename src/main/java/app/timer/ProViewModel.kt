package app.timer

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.workDataOf
import app.home.callbacks.CallbackObserver
import app.support.MultiCaseLambda
import com.example.dreamify.R
import com.example.dreamify.pro_timer.CountdownWorker

/**
 * The trial offer's countdown: startTimer runs CountdownWorker, whose WorkInfo MultiCaseLambda case
 * 15 turns into timeRemaining (ms left, while running) and isFinished (true once it succeeded).
 */
class ProViewModel(val context: Context, val manager: WorkManager) : ViewModel() {

    /** Holds the timer's "start_time" and "duration" (the app's preferences file). */
    val prefs: SharedPreferences = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE)

    val timeRemaining = MutableLiveData<Long>()
    val isFinished = MutableLiveData<Boolean>()

    /** The WorkInfo of the running countdown while it is observed. */
    var activeWork: LiveData<WorkInfo>? = null

    @Suppress("UNCHECKED_CAST")
    private val workObserver = CallbackObserver(15, MultiCaseLambda(this, 15) as (Any?) -> Unit)

    fun startTimer(durationMs: Long) {
        clearWork()
        val request = OneTimeWorkRequestBuilder<CountdownWorker>()
            .setInputData(workDataOf("duration" to durationMs))
            .build()
        manager.enqueue(request)
        activeWork = manager.getWorkInfoByIdLiveData(request.id).also { it.observeForever(workObserver) }
    }

    /** Stops observing the countdown's WorkInfo. */
    fun clearWork() {
        activeWork?.removeObserver(workObserver)
    }

    override fun onCleared() {
        clearWork()
    }
}
