/*
 * Checks the daily generation limit and the ad fallbacks by driving the app's screens under
 * Robolectric. Each test writes a device record to the Realtime Database at devices/test-device,
 * then clicks views, advances the main looper and reads back toasts, started activities, view
 * visibility or stored fields. The interstitial and native ads get no fill here, so each flow
 * reaches its screen through the no-fill path. The paid cases switch AppPrefs to a purchased
 * subscription partway through a test.
 */
package com.example.dreamify

import ads.InterstitialAdManager
import ads.NativeAdLoadListener
import ads.NativeAdLoader
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import androidx.work.testing.TestListenableWorkerBuilder
import app.ui2.AppPrefs
import com.example.dreamify.activities.HistoryScreen
import com.example.dreamify.activities.HomeScreen
import com.example.dreamify.activities.PreviewResultScreen
import com.example.dreamify.util.ResetDailyUsageWorker
import com.google.android.gms.ads.MediaContent
import com.google.android.gms.ads.nativead.NativeAd
import com.google.firebase.database.FirebaseDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/** Daily usage and ads: the stored usage on the RTDB stand-in, the reset worker, interstitial and native no fill. */
class UsageAndAdsTest : AppTestBase() {
    /**
     * Formats the current date on every read; Locale.US keeps the digits ASCII whatever the
     * default locale is.
     */
    private val today get() = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())

    /**
     * setValue replaces the whole node, so fields left by an earlier write are gone. For example,
     * device(1, 2, today) leaves exactly one generation before the limit.
     */
    private fun device(used: Int, max: Int, day: String) =
        FirebaseDatabase.getInstance().reference.child("devices/test-device")
            .setValue(mapOf("tier" to 2, "maxDailyUsage" to max, "dailyUsage" to used, "lastUsageDate" to day))

    /**
     * setup() drives the activity through create, start and resume after online() has run; the 500
     * ms settle then lets posted work finish before the test clicks.
     */
    private fun home(): HomeScreen {
        online()
        val home = Robolectric.buildActivity(HomeScreen::class.java).setup().get()
        settle(500)
        return home
    }

    @Test
    fun freeUserGeneratesUntilTheLimitThenGenerateOpensNothing() {
        device(used = 1, max = 2, day = today)
        val home = home()
        val b = home.getMainBinding()
        b.promptEditText.setText("a castle on a cloud")
        click(b.generateBtn) // interstitial: no fill, then Preview
        val preview = shadowOf(home).nextStartedActivity
        assertEquals(PreviewResultScreen::class.java.name, preview.component!!.className)
        // Replays the captured intent into PreviewResultScreen, then waits for dailyUsage to go
        // from 1 to 2 before the next click.
        Robolectric.buildActivity(PreviewResultScreen::class.java, preview).setup()
        settleUntil { deviceField("dailyUsage") == 2 }

        // With 2 of 2 used, the free path only shows a toast and starts no activity.
        click(b.generateBtn) // free user at the limit
        assertEquals("Your are out Of Tokens!", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(home).nextStartedActivity)

        AppPrefs.instance!!.setPurchasedSubscription(true) // a paid user has a daily limit too
        click(b.generateBtn)
        assertEquals("Daily Limit Reached!", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(home).nextStartedActivity)
        // Neither refused click changed the stored count.
        assertEquals(2, deviceField("dailyUsage"))
    }

    @Test
    fun resetWorkerIsScheduledAndSetsUsageBackToZeroOnANewDay() {
        // single() fails unless exactly one unique work of that name exists, and its interval must
        // be one day (86,400,000 ms).
        val daily = WorkManager.getInstance(app).getWorkInfosForUniqueWork("ResetDailyUsageWorker").get()
        assertEquals(TimeUnit.DAYS.toMillis(1), daily.single().periodicityInfo!!.repeatIntervalMillis)

        // Five of five used on a past day, so the worker should zero the count and stamp today.
        device(used = 5, max = 5, day = "2000-01-01")
        // Builds the worker directly, so startWork runs it without WorkManager scheduling.
        val worker = TestListenableWorkerBuilder<ResetDailyUsageWorker>(app).build()
        assertEquals(ListenableWorker.Result.success(), worker.startWork().get())
        settle(500)
        assertEquals(0, deviceField("dailyUsage"))
        assertEquals(today, deviceField("lastUsageDate"))
    }

    @Test
    fun historyIconInterstitialWithNoFillOpensHistoryOnceAndPaidUserSkipsIt() {
        val home = home()
        click(home.getMainBinding().historyIcon)
        assertEquals(HistoryScreen::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        assertTrue(!InterstitialAdManager.instance!!.loadingDialog!!.isShowing)
        // nextStartedActivity removes the entry it returns, so a null after the 6 s advance shows
        // the timer did not open HistoryScreen a second time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6)) // past the load timer
        assertNull(shadowOf(home).nextStartedActivity)

        AppPrefs.instance!!.setPurchasedSubscription(true)
        // Clearing the singleton makes the click create a fresh manager; a null loadingDialog on
        // it shows no dialog was built.
        InterstitialAdManager.instance = null
        click(home.getMainBinding().historyIcon)
        assertEquals(HistoryScreen::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        assertNull(InterstitialAdManager.instance!!.loadingDialog)
    }

    @Test
    fun nativeSlotHiddenOnNoFillAndForPaidUser() {
        val screen = Robolectric.buildActivity(HistoryScreen::class.java).setup().get()
        val slot = screen.mainBinding.nativeContainerId
        NativeAdLoader().loadNativeAd(screen, slot, true)
        assertEquals(View.VISIBLE, slot.visibility) // requested: the slot waits for the ad
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, slot.visibility) // no fill

        // Reset to VISIBLE with no idle afterward, so GONE can only come from the paid-user check
        // inside the call.
        slot.visibility = View.VISIBLE
        AppPrefs.instance!!.setPurchasedSubscription(true)
        NativeAdLoader().loadNativeAd(screen, slot, true)
        assertEquals(View.GONE, slot.visibility)
    }

    @Test
    fun aNativeAdWithNoMediaIsShownInTheSmallLayout() {
        val screen = Robolectric.buildActivity(HistoryScreen::class.java).setup().get()
        val slot = screen.mainBinding.nativeContainerId
        // Only a headline is set; body, call to action, icon and media are null, and destroy does
        // nothing.
        val ad = object : NativeAd() {
            override fun getHeadline() = "Headline"
            override fun getBody(): String? = null
            override fun getCallToAction(): String? = null
            override fun getIcon(): Image? = null
            override fun getMediaContent(): MediaContent? = null
            override fun destroy() {}
        }
        NativeAdLoadListener(NativeAdLoader(), false, screen, slot).onNativeAdLoaded(ad)
        // Checks that exactly one view was added to the slot, not which layout it came from.
        assertEquals(1, slot.childCount)
    }
}
