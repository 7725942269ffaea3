/*
 * Drives the language picker and the onboarding screen under Robolectric and checks what each tap
 * stores, shows and starts. The picker is always built with the isFromSplash extra, so each test
 * sees it as the splash opens it. Rows are reached by laying the RecyclerView out at a fixed size
 * and then asking for a view holder. The first test depends on its step order: the French pick
 * stored by the first picker is what the second, paid-user picker reads back as its selected
 * position.
 */
package com.example.dreamify

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui2.AppPrefs
import app.ui2.PurchaseEvent
import app.ui2.SubscriptionState
import com.example.dreamify.activities.HomeScreen
import com.example.dreamify.activities.LanguageScreen
import com.example.dreamify.activities.OnboardingScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The language picker as the splash opens it, and the two onboarding pages that follow it. */
class LanguageOnboardingTest : AppTestBase() {
    /**
     * Runs the tasks queued on the main looper, so that work posted after a state change has
     * reached the views before they are asserted.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * setup() takes the activity through create, start and resume, so its binding and adapter
     * exist when it is returned.
     */
    private fun language(): LanguageScreen = Robolectric.buildActivity(LanguageScreen::class.java,
        Intent(app, LanguageScreen::class.java).putExtra("isFromSplash", true)).setup().get()

    private fun row(list: RecyclerView, pos: Int): View {
        // A RecyclerView makes no view holders until it has been measured and laid out; without
        // this pass the lookup below returns null and the !! throws. The raw numbers are taken as
        // MeasureSpecs with no mode bits, which is UNSPECIFIED with those sizes.
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(pos)!!.itemView
    }

    @Test
    fun tickStoresAndAppliesThePickedLanguageThenGoesOn() {
        val screen = language()
        // The picker lists six languages; index 2 is the one picked further down.
        assertEquals(6, screen.binding.languageRecycler.adapter!!.itemCount)
        // With nothing picked yet, tick only shows a toast: no activity is started and the screen
        // stays open.
        screen.binding.tickButton.performClick()
        assertEquals("Please select a language", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(screen).nextStartedActivity)
        assertFalse(screen.isFinishing)
        screen.binding.backButton.performClick() // from the splash, back does nothing
        assertFalse(screen.isFinishing)

        row(screen.binding.languageRecycler, 2).performClick() // Français
        screen.binding.tickButton.performClick()
        // Tick writes both the language code and the row position; the -1 default makes a missing
        // write fail the check rather than pass by chance.
        assertEquals("fr", AppPrefs.sharedPreferences!!.getString("selectedLangCodeDreamify", null))
        assertEquals(2, AppPrefs.sharedPreferences!!.getInt("setSelectedLangPosDreamify", -1))
        // The picked locale is applied to the screen's own resource configuration, not only
        // stored.
        assertEquals("fr", screen.resources.configuration.locales[0].language)
        // an unpaid first run goes on to the onboarding, a paying one straight home
        assertEquals(OnboardingScreen::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        assertTrue(screen.isFinishing)

        // The pick stored above carries over, so the new picker restores position 2; because the
        // user is now paid, tick skips onboarding.
        AppPrefs.instance!!.setPurchasedSubscription(true)
        val paid = language()
        assertEquals(2, paid.selectedPosition)
        paid.binding.tickButton.performClick()
        assertEquals(HomeScreen::class.java.name, shadowOf(paid).nextStartedActivity.component!!.className)
    }

    @Test
    fun aPickedRowShowsItsTick() {
        val list = language().binding.languageRecycler
        // row() measures and lays out again before each lookup, so the views read here reflect the
        // adapter's state after the click. Only the clicked row shows its tick.
        assertEquals(View.GONE, row(list, 1).findViewById<View>(R.id.iv_check_img).visibility)
        row(list, 1).performClick()
        assertEquals(View.VISIBLE, row(list, 1).findViewById<View>(R.id.iv_check_img).visibility)
        assertEquals(View.GONE, row(list, 2).findViewById<View>(R.id.iv_check_img).visibility)
    }

    @Test
    fun onlyASuccessfulPurchaseHidesThePremiumFrame() {
        val screen = language()
        // billingState is shared state; idle() after each write lets the screen's observer run
        // before the frame is checked. A cancelled purchase leaves the frame in place.
        SubscriptionState.billingState.value = PurchaseEvent.PURCHASING_USER_CANCELLED
        idle()
        assertEquals(View.VISIBLE, screen.binding.premiumFrame.visibility)
        SubscriptionState.billingState.value = PurchaseEvent.PURCHASED_SUCCESSFULLY
        idle()
        assertEquals(View.GONE, screen.binding.premiumFrame.visibility)
    }

    @Test
    fun onboardingNextThenStartOpensHomeAfterTheAdsNoFill() {
        // Built without extras; getMainBinding() exposes the two page containers and the two
        // buttons.
        val screen = Robolectric.buildActivity(OnboardingScreen::class.java).setup().get()
        val b = screen.getMainBinding()
        assertEquals(View.VISIBLE, b.firstPage.visibility)
        assertEquals(View.GONE, b.secondPage.visibility)
        // Next swaps the first page for the second within the same screen and starts nothing.
        b.nextButton.performClick()
        assertEquals(View.GONE, b.firstPage.visibility)
        assertEquals(View.VISIBLE, b.secondPage.visibility)

        b.startButton.performClick()
        // Start finishes only after the ad step ends with no fill, which happens asynchronously,
        // so the test polls until the screen is finishing before it reads the started intent.
        settleUntil { screen.isFinishing }
        assertEquals(HomeScreen::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }
}
