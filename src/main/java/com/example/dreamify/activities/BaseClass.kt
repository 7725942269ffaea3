package com.example.dreamify.activities

import android.app.Application
import ads.AppOpenManager
import androidx.work.Configuration
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import app.support.MultiCaseLambda
import com.example.dreamify.util.ResetDailyUsageWorker
import org.koin.core.KoinApplication
import org.koin.core.context.startKoin
import java.util.concurrent.TimeUnit

/**
 * The Application: starts Koin, holds the app-open ad manager and schedules the daily usage reset.
 * It provides WorkManager's configuration itself, so WorkManager starts on first use.
 */
class BaseClass : Application(), Configuration.Provider {
    var appOpenManager: AppOpenManager? = null

    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()

    override fun onCreate() {
        super.onCreate()
        instance = this
        @Suppress("UNCHECKED_CAST")
        startKoin(MultiCaseLambda(this, 4) as (KoinApplication) -> Unit)
        appOpenManager = AppOpenManager()
        // Once a day the worker sets the day's usage back to 0 when the stored day is over.
        WorkManager.getInstance(this).enqueueUniquePeriodicWork(
            "ResetDailyUsageWorker",
            ExistingPeriodicWorkPolicy.KEEP,
            PeriodicWorkRequestBuilder<ResetDailyUsageWorker>(1, TimeUnit.DAYS).build()
        )
    }

    companion object {
        @JvmStatic
        var instance: BaseClass? = null
    }
}
