package com.example.dreamify

import ads.InterstitialAdManager
import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.provider.Settings
import android.view.View
import app.ui2.AppConfig
import app.ui2.DeviceUsageTracker
import app.ui2.AppPrefs
import app.ui2.SubscriptionState
import app.wrappers.DelegatingWrapper
import com.android.billingclient.api.BillingClientImpl
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.google.firebase.database.FirebaseDatabase
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import android.os.Looper
import java.net.BindException
import java.time.Duration

/**
 * Runs each test on a fresh app: the stand-in server up, the app's singletons cleared (they are
 * process-wide statics and outlive Robolectric's per-test Application), Koin stopped after.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTestBase {
    val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun freshApp() {
        startServer()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "test-device")
        // BaseClass's daily usage reset runs once at start on WorkManager's threads and sets
        // DeviceUsageTracker.instance: let that run end before the singletons are cleared.
        settleUntil {
            WorkManager.getInstance(app).getWorkInfosForUniqueWork("ResetDailyUsageWorker").get()
                .all { it.state == WorkInfo.State.ENQUEUED && it.nextScheduleTimeMillis > System.currentTimeMillis() + 60_000 }
        }
        AppPrefs.instance = null
        AppPrefs.sharedPreferences = null
        DeviceUsageTracker.instance = null
        InterstitialAdManager.instance = null
        // the Room history DB singleton was built on an earlier test's Application
        (DelegatingWrapper.instance?.delegate as? androidx.room.RoomDatabase)?.close()
        DelegatingWrapper.instance = null
        synchronized(FirebaseDatabase.getInstance().root) { FirebaseDatabase.getInstance().root.clear() }
        BillingClientImpl.testReset()
        neverSet(SubscriptionState.billingState) // a sticky purchase event would close every new paywall
        neverSet(AppConfig.selectedStyleLiveData) // a style picked in an earlier test's style sheet
        AppConfig.selectedStyle = null
        // FileProvider caches each authority's roots statically: the cache dir of an earlier test's app
        (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache")
            .apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
    }

    @After
    fun stopApp() {
        stopKoin()
    }

    /** Puts a static LiveData back to "never set": a null value would still reach new observers (HomeScreen's `message!!`). */
    private fun neverSet(data: androidx.lifecycle.LiveData<*>) {
        val c = androidx.lifecycle.LiveData::class.java
        c.getDeclaredField("mData").apply { isAccessible = true }.set(data, c.getDeclaredField("NOT_SET").apply { isAccessible = true }.get(null))
        c.getDeclaredField("mVersion").apply { isAccessible = true }.setInt(data, -1)
    }

    val connectivity: ConnectivityManager get() = app.getSystemService(ConnectivityManager::class.java)

    /** Gives Robolectric's active network validated internet, which the app's online checks need. */
    fun online() {
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, caps)
    }

    /** Clicks past the 600 ms debounce of the app's click listeners. */
    fun click(v: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))
        v.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Runs the main looper and lets background work (server calls) finish, up to [millis]. */
    fun settle(millis: Long = 3000) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    /** Like [settle], but stops as soon as [done] holds; fails when it does not within [millis]. */
    fun settleUntil(millis: Long = 15000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        while (!done()) {
            check(System.currentTimeMillis() < end) { "not done within $millis ms" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    /** A field of this device's entry in the Realtime Database stand-in (devices/<ANDROID_ID>). */
    fun deviceField(name: String): Any? =
        FirebaseDatabase.getInstance().reference.child("devices/test-device/$name").get().result.value

    companion object {
        fun startServer() {
            try {
                server.StandInServer.main(arrayOf("8089"))
            } catch (e: BindException) {
                // already running (started by .ci/run or an earlier test)
            }
        }
    }
}
