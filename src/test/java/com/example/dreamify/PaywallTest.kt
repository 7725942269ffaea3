/*
 * Opens each paywall layout of AppConfig.showPremiumDialog on a newly built SplashScreen and
 * checks prices, plan highlighting, analytics events and purchase results. open() builds the
 * splash first so that it stores the billing prices, then shows the dialog for the given type and
 * returns the latest dialog. The helpers read the dialog's views, click and drain the main looper,
 * and list the logged event names and the owned products. A continue tap without
 * BillingClientImpl.testApproveNextPurchase() ends cancelled, so purchase tests approve the next
 * purchase before tapping. The timer test uses a synchronous WorkManager and polls in real time
 * through waitFor.
 */
package com.example.dreamify

import android.app.Dialog
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import app.timer.ProViewModel
import app.ui.ProOptionsAdapter
import app.ui2.AppConfig
import app.ui2.AppPrefs
import app.ui2.SubscriptionState
import app.viewmodel.ProViewModelFactory
import com.android.billingclient.api.BillingClientImpl
import com.android.billingclient.api.PendingPurchasesParams
import com.example.dreamify.activities.SplashScreen
import com.example.dreamify.util.AutoScrollViewClass
import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The three paywalls of AppConfig.showPremiumDialog, the purchase flow through the billing stand-in, the trial timer. */
class PaywallTest : AppTestBase() {
    /**
     * Set by open(). The trial-timer test uses it to reach the same ProViewModel through the
     * splash's viewModelStore.
     */
    private lateinit var host: SplashScreen

    /** The launcher screen stores the stand-in's prices; the paywall then opens on it. */
    private fun open(type: Int): Dialog {
        online()
        // loggedEvents is cleared under its own lock, the same one events() reads under, so each
        // test sees only the events from its own paywall.
        synchronized(FirebaseAnalytics.loggedEvents) { FirebaseAnalytics.loggedEvents.clear() }
        host = Robolectric.buildActivity(SplashScreen::class.java).setup().get()
        // Lets the work queued while the splash was created, such as storing the prices, finish
        // before the dialog reads them.
        idle()
        AppConfig.showPremiumDialog(host, type)
        idle()
        return ShadowDialog.getLatestDialog()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun Dialog.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun Dialog.click(id: Int) { findViewById<View>(id).performClick(); idle() }
    /**
     * Gives the drawable resource id the view's background was created from; this is how selected
     * and unselected cards are told apart.
     */
    private fun Dialog.bg(id: Int) = shadowOf(findViewById<View>(id).background).createdFromResId
    private fun events() = synchronized(FirebaseAnalytics.loggedEvents) { FirebaseAnalytics.loggedEvents.map { it.first } }
    /**
     * A new BillingClientImpl is made on each call, and its ownedPurchases() still lists what
     * earlier approved purchases bought. The result is flattened to product ids.
     */
    private fun owned() = BillingClientImpl(PendingPurchasesParams(), app).ownedPurchases().flatMap { it.getProducts() }

    @Test
    fun proScreenDialogShowsPricesCancelsThenBuysTheTappedPlan() {
        val d = open(1)
        assertEquals("$4.99", d.text(R.id.price_weekly))
        assertEquals("$39.99", d.text(R.id.price_yearly))
        // $39.99 / 12 = 3.3325, shown as 3.33 a month. For the save text, 1 - 39.99 / 47.96 ≈
        // 0.166, and the display of 16 rather than 17 shows the percentage is cut, not rounded.
        assertEquals("$ 3.33 /Month", d.text(R.id.state_monthly_price))
        assertEquals("Save 16%", d.text(R.id.save_text)) // 4 x $11.99 against $39.99
        d.click(R.id.weekly_card)
        // The tapped card gets the selected background and the others the transparent one; the
        // last tapped card decides what continue buys.
        assertEquals(R.drawable.proscreen_card_backround, d.bg(R.id.weekly_card))
        assertEquals(R.drawable.proscreen_card_transparent_backround, d.bg(R.id.monthly_card))

        // With no approved purchase, continue logs an event named from the paywall number and the
        // product id, then ends cancelled. The dialog stays open and nothing is marked purchased.
        d.click(R.id.continueButton)
        assertTrue(events().contains("proscreen_1_fa.ai.image.weekly_continue"))
        assertTrue(events().contains("subscrption_cancelled"))
        assertTrue(d.isShowing)
        assertFalse(AppPrefs.isPurchasedSubscription)

        // Approves only the next purchase, so the second continue succeeds, stores the purchase
        // and closes the dialog.
        BillingClientImpl.testApproveNextPurchase()
        d.click(R.id.continueButton)
        assertEquals(listOf("fa.ai.image.weekly"), owned())
        assertEquals("Successfully Purchased", SubscriptionState.billingState.value?.message)
        assertTrue(AppPrefs.isPurchasedSubscription)
        assertFalse(d.isShowing)
    }

    @Test
    fun proPlanScreenShowsPricesHighlightsTheTappedPlanAndClosesAfterItsDelay() {
        val d = open(3)
        assertEquals("$4.99", d.text(R.id.weeklyPlanPrice))
        assertEquals("$11.99", d.text(R.id.monthlyPlanPrice))
        // 11.99 / 4 = 2.9975 shows as 3.00, so this figure is rounded to two places. The save
        // percentages drop their fraction: 1 - 11.99 / 19.96 ≈ 0.399 gives 39, and 1 - 39.99 /
        // 143.88 ≈ 0.722 gives 72.
        assertEquals("$ 3.00", d.text(R.id.monthlyPlanDetails))
        assertEquals("Save 39%", d.text(R.id.fourthPlanView)) // 4 x $4.99 against $11.99
        assertEquals("$39.99", d.text(R.id.yearlyPlanPrice))
        assertEquals("$ 3.33", d.text(R.id.yearlyPlanDetails))
        assertEquals("Save 72%", d.text(R.id.fifthPlanView)) // 12 x $11.99 against $39.99
        d.click(R.id.thirdPlanLayout)
        assertEquals(R.drawable.bg_pro_pricing_selected, d.bg(R.id.thirdPlanLayout))
        assertEquals(R.drawable.bg_pro_pricing_selector, d.bg(R.id.secondPlanLayout))

        // The first plan is tapped last before purchase, which is why the logged event names the
        // weekly product.
        d.click(R.id.firstPlanLayout)
        d.click(R.id.purchaseBtn)
        assertTrue(events().contains("proscreen_3_fa.ai.image.weekly_continue"))
        assertTrue(d.isShowing)
        assertFalse(AppPrefs.isPurchasedSubscription)

        // progressImage closes the dialog. It starts INVISIBLE and is visible once 3 s of
        // main-looper time have passed.
        val close = d.findViewById<View>(R.id.progressImage)
        assertEquals(View.INVISIBLE, close.visibility)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(View.VISIBLE, close.visibility)
        // Closing through it dismisses the dialog and logs a cancel event that carries the paywall
        // number.
        d.click(R.id.progressImage)
        assertFalse(d.isShowing)
        assertTrue(events().contains("proscreen_3_cancel"))
    }

    @Test
    fun proPlanScreenPlansTwoAndThreeBuyTheProductTheyShow() {
        // Each pass opens a new paywall and approves one purchase. The end of each pass resets the
        // purchase flag and calls freshApp(), and the second pass still expects owned() to list
        // only its own product.
        for ((plan, sku) in listOf(R.id.secondPlanLayout to "fa.ai.image.monthly", R.id.thirdPlanLayout to "fa.ai.image.yearly")) {
            val d = open(3)
            d.click(plan)
            BillingClientImpl.testApproveNextPurchase()
            d.click(R.id.purchaseBtn)
            assertEquals(listOf(sku), owned())
            AppPrefs.isPurchasedSubscription = false
            freshApp()
        }
    }

    @Test
    fun proPlanScreenOptionStripLoopsAndLaysOutWhenEmpty() {
        val strip = open(3).findViewById<AutoScrollViewClass>(R.id.scrollView)
        assertEquals(Int.MAX_VALUE, strip.adapter!!.itemCount) // the five options repeat endlessly
        // Swapping in an adapter over an empty list checks that the auto-scrolling strip measures
        // and lays out at an exact 400 x 56 with no items and adds no children.
        strip.adapter = ProOptionsAdapter(ArrayList())
        strip.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(56, View.MeasureSpec.EXACTLY))
        strip.layout(0, 0, 400, 56)
        assertEquals(0, strip.childCount)
    }

    @Test
    fun anOwnedSubscriptionIsRestoredAndClosesThePaywall() {
        // The owned purchase is recorded before the splash is built, so by the time open()
        // returns, the restore has already set the purchase and closed the paywall.
        BillingClientImpl.testAddOwnedPurchase("fa.ai.image.monthly")
        val d = open(3)
        assertEquals("Successfully Purchased", SubscriptionState.billingState.value?.message)
        assertTrue(AppPrefs.isPurchasedSubscription)
        assertFalse(d.isShowing)
    }

    @Test
    fun trialTimerCountsDownFromTenMinutesAndClosesAtTheEnd() {
        // Initialises WorkManager for open(2) with an executor that runs enqueued work on the
        // calling thread; cancelAllWork at the end stops whatever is still queued.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        val d = open(2)
        assertEquals("$19.99", d.text(R.id.ctaText))
        assertEquals("$39.99", d.text(R.id.footerText))
        assertEquals("50% OFF", d.text(R.id.timerText))
        // Each of the four text views holds one digit of the mm:ss countdown, so joining them
        // gives four characters: 10:00 reads as "1000".
        val digits = { listOf(R.id.titleText, R.id.subtitleText, R.id.priceText, R.id.discountText).joinToString("") { d.text(it) } }
        waitFor { digits() == "1000" } // 10:00
        waitFor { digits() == "0959" } // 09:59, a second later
        // Continue logs the discounted yearly product but leaves the dialog open, because no
        // purchase was approved.
        d.click(R.id.purchaseBtn)
        assertTrue(events().contains("proscreen_2_fa.ai.image.yearly.discount_continue"))
        assertTrue(d.isShowing)

        // A short countdown on the same view model runs to its end: the dialog closes.
        ViewModelProvider(host.viewModelStore, ProViewModelFactory())[ProViewModel::class.java].startTimer(1000)
        waitFor { !d.isShowing }
        assertTrue(events().contains("proscreen_2_timer_ended"))
        // Stops the remaining WorkManager work.
        WorkManager.getInstance(app).cancelAllWork()
    }

    /**
     * Polls for up to 10 s of real time, settling 100 at a time between checks. It then asserts
     * once more, so a timeout fails with the condition still false.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) settle(100)
        assertTrue(condition())
    }
}
