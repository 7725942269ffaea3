/*
 * Counts down a duration in one-second ticks, publishing the remaining milliseconds as WorkManager
 * progress, then succeeds.
 */
package com.example.dreamify.pro_timer

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import kotlinx.coroutines.delay

class CountdownWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        // Defaults to 600000 ms when no input is given, which means 600 ticks.
        var duration = inputData.getLong("duration", 600_000L)
        val interval = 1000L
        while (duration > 0) {
            // Publish the remaining time as progress
            setProgress(workDataOf("time_remaining" to duration))
            kotlinx.coroutines.delay(interval)
            // Progress is sent before subtracting, so 0 is never reported; an input of 2500
            // reports 2500, 1500 and 500.
            duration -= interval
        }
        return Result.success()
    }
}
