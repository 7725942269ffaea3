/*
 * Builds SplashScreen with chosen preferences and checks its terms links, its two start buttons,
 * the prices it stores and its timed hand-off. launch() writes the first-run flag and the optional
 * delay into the preferences file before the activity is built, and commit() makes that write
 * finish first. Time is moved by idling the main looper for set spans, so the debounce and the
 * timeout are checked without waiting in real time.
 */
package com.example.dreamify

import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import app.ui2.AppConfig
import com.android.billingclient.api.BillingClientImpl
import com.example.dreamify.activities.HomeScreen
import com.example.dreamify.activities.LanguageScreen
import com.example.dreamify.activities.SplashScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The splash: terms links, the Start/Get Started hand-offs, prices from billing, the timeout. */
class SplashScreenTest : AppTestBase() {
    /**
     * The same preferences file the splash reads, named by R.string.app_name and opened with mode
     * 0, MODE_PRIVATE.
     */
    private val prefs get() = app.getSharedPreferences(app.getString(R.string.app_name), 0)

    private fun launch(returning: Boolean, delayMs: Int? = null): SplashScreen {
        prefs.edit().apply {
            // Only a returning run writes the flag as false; a first run leaves it unset, so the
            // splash's own default applies.
            if (returning) putBoolean("isFirstTimeAppOpenDreamify", false)
            delayMs?.let { putInt("splashDelayDreamify", it) }
        }.commit()
        return Robolectric.buildActivity(SplashScreen::class.java).setup().get()
    }

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun termsTextLinksOpenTermsAndPrivacy() {
        val splash = launch(returning = false)
        val text = splash.mainBinding.termsText.text as Spanned
        // The two links are sorted by their start offset, so they pair with the terms URL and then
        // the privacy URL in text order.
        val spans = text.getSpans(0, text.length, ClickableSpan::class.java).sortedBy { text.getSpanStart(it) }
        assertEquals(2, spans.size)
        for ((span, url) in spans.zip(listOf(AppConfig.termsOfUseUrl, AppConfig.privacyPolicyUrl))) {
            // Each span's onClick starts an ACTION_VIEW intent for its URL. nextStartedActivity
            // removes that intent from the queue, so the second pass reads the second intent.
            span.onClick(splash.mainBinding.termsText)
            val intent = shadowOf(splash).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, intent.action)
            assertEquals(url, intent.dataString)
        }
    }

    @Test
    fun firstRunStartNeedsTermsThenOpensLanguage() {
        val splash = launch(returning = false)
        // With the terms not yet accepted, Start only shows a toast: it starts nothing and the
        // splash stays open.
        splash.mainBinding.startBtn.performClick()
        assertEquals(app.getString(R.string.splash_accept_terms), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(splash).nextStartedActivity)
        assertFalse(splash.isFinishing)

        splash.mainBinding.checkboxImg.performClick()
        idle(700) // past the start button's click debounce
        splash.mainBinding.startBtn.performClick()
        // Start then opens the language picker, marked as coming from the splash, and the splash
        // finishes.
        val intent = shadowOf(splash).nextStartedActivity
        assertEquals(LanguageScreen::class.java.name, intent.component?.className)
        assertTrue(intent.getBooleanExtra("isFromSplash", false))
        assertTrue(splash.isFinishing)
    }

    @Test
    fun returningRunGetStartedOpensHome() {
        val splash = launch(returning = true)
        // A returning run uses getStartedBtn, which goes straight to home.
        splash.mainBinding.getStartedBtn.performClick()
        assertEquals(HomeScreen::class.java.name, shadowOf(splash).nextStartedActivity.component?.className)
    }

    @Test
    fun billingStoresTheFourPrices() {
        launch(returning = false)
        // Half a second lets billing deliver its prices before they are compared.
        settle(500)
        // loadPrices() gives the product-to-price table billing answers with. Each of the four
        // preference keys must hold its product's price.
        val prices = BillingClientImpl.loadPrices()
        for ((key, sku) in listOf("setWeeklyPriceTagDreamify" to "fa.ai.image.weekly",
            "setMonthlyPriceTagDreamify" to "fa.ai.image.monthly", "setYearlyPriceTagDreamify" to "fa.ai.image.yearly",
            "setYearlyOfferPriceTagDreamify" to "fa.ai.image.yearly.discount")) {
            assertEquals(prices.getProperty(sku), prefs.getString(key, null))
        }
    }

    @Test
    fun splashTimeoutHandsOverWhenNothingPressed() {
        // A stored delay shorter than billing's 2 s "nothing purchased" hand-off, so only the timeout can act.
        val splash = launch(returning = true, delayMs = 1000)
        // At 900 ms, before the 1000 ms delay, nothing has started. peekNextStartedActivity leaves
        // the queue untouched for the check below.
        idle(900)
        assertNull(shadowOf(splash).peekNextStartedActivity())
        // Another 300 ms brings the total to 1200 ms, past the delay, and the timeout hands over
        // to home.
        idle(300)
        assertEquals(HomeScreen::class.java.name, shadowOf(splash).nextStartedActivity.component?.className)
    }
}
