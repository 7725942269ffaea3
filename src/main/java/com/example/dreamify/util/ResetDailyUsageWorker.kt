/*
 * WorkManager job that ensures a shared DeviceUsageTracker exists, then calls its
 * resetDailyUsageIfNewDay.
 */
package com.example.dreamify.util

import android.content.Context
import androidx.work.ListenableWorker.Result
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.ui2.DeviceUsageTracker

class ResetDailyUsageWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result {
        // Lazily create the shared tracker instance
        if (DeviceUsageTracker.instance == null) {
            DeviceUsageTracker.instance = DeviceUsageTracker(applicationContext)
        }
        val tracker = DeviceUsageTracker.instance!!
        tracker.resetDailyUsageIfNewDay()
        // Always reports success, so WorkManager never retries this run.
        return Result.success()
    }
}
