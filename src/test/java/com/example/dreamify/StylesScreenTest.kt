/*
 * Runs StylesScreen over the catalog loaded from the local test server and checks the listing, the
 * search, selection, the paywall for a premium style, the returned result and the no-internet
 * sheet. start() loads the catalog through the Koin StylesViewModel before building the screen,
 * then waits until the screen's connectivity monitor reports true. Tests read the adapter's list
 * and lay out the RecyclerView to reach single cards. The pick lives in selectedPosition and
 * selectedStyle, and Done hands it back both as the activity result and through
 * AppConfig.selectedStyleLiveData.
 */
package com.example.dreamify

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui2.AppConfig
import app.viewmodels.StylesViewModel
import com.example.dreamify.activities.StylesScreen
import com.google.android.material.card.MaterialCardView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** StylesScreen over the catalog the app loaded (the one shared by every StylesViewModel). */
class StylesScreenTest : AppTestBase() {
    /**
     * Shorthand for the connectivity manager whose network callbacks the network-loss test calls.
     */
    private val cm get() = connectivity

    private fun start(): StylesScreen {
        online()
        // the catalog as Home loads it, through the Koin-made view model
        runBlocking { KoinJavaComponent.get<StylesViewModel>(StylesViewModel::class.java).loadHomeData() }
        val screen = Robolectric.buildActivity(StylesScreen::class.java).setup().get()
        settleUntil { screen.connectivityMonitor!!.value == true } // the server's ping answered
        return screen
    }

    private fun card(list: RecyclerView, pos: Int): MaterialCardView {
        // Measured and laid out before the lookup, because view holders exist only after layout.
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(pos)!!.itemView as MaterialCardView
    }

    /**
     * Reads the names in adapter order, so the checks cover the catalog's order as well as its
     * contents.
     */
    private fun names(s: StylesScreen) = (0 until s.stylesAdapter.itemCount).map { s.stylesAdapter.styles!![it].name }

    @Test
    fun listsTheCatalogAndSearchFiltersByNameIgnoringCase() {
        val s = start()
        val b = s.mainBinding
        assertEquals(listOf("Anime", "Realistic", "Fantasy", "Cyberpunk", "Watercolor", "3D Render"), names(s))
        assertEquals(View.GONE, b.emptyView.visibility)
        assertEquals("Cyberpunk", card(b.stylesRecycler, 3).findViewById<TextView>(R.id.title).text.toString())

        // Matching is by part of the name and ignores case, so "REN" picks out "3D Render" and
        // nothing else.
        b.searchField.setText("REN")
        // The filtered list arrives after the text change, so the count is polled.
        settleUntil { s.stylesAdapter.itemCount == 1 }
        assertEquals(listOf("3D Render"), names(s))
        // While there is text, the clear button shows and the search icon is hidden; clearing
        // swaps them back.
        assertEquals(View.VISIBLE, b.clearSearchButton.visibility)
        assertEquals(View.INVISIBLE, b.searchIcon.visibility)

        click(b.clearSearchButton)
        settleUntil { s.stylesAdapter.itemCount == 6 }
        assertEquals("", b.searchField.text.toString())
        assertEquals(View.GONE, b.clearSearchButton.visibility)
        assertEquals(View.VISIBLE, b.searchIcon.visibility)
    }

    @Test
    fun freeStyleIsPickedPremiumOpensPaywallAndDoneReturnsThePick() {
        val s = start()
        val list = s.mainBinding.stylesRecycler
        // Card 0 is picked first, so picking card 4 also shows the earlier card's stroke going
        // back to unselected.
        click(card(list, 0))
        click(card(list, 4)) // Watercolor
        assertEquals(4, s.selectedPosition)
        assertEquals("Watercolor", s.selectedStyle!!.name)
        assertEquals(s.getColor(R.color.stroke_selected), card(list, 4).strokeColor)
        assertEquals(s.getColor(R.color.stroke_unselected), card(list, 0).strokeColor)

        // Opening the paywall for a premium style leaves the current pick unchanged.
        click(card(list, 3)) // Cyberpunk, premium, unpaid user
        val paywall = ShadowDialog.getLatestDialog()
        assertTrue(paywall.isShowing)
        assertTrue(paywall.findViewById<View>(R.id.weekly_card) != null)
        assertEquals("Watercolor", s.selectedStyle!!.name)
        paywall.dismiss()

        click(s.mainBinding.doneLayout) // Done, after the interstitial's no-fill
        settleUntil { s.isFinishing }
        // The result carries the style's name, its image URL on the local test server and a done
        // flag; the pick also goes into the shared selectedStyleLiveData.
        assertEquals(Activity.RESULT_OK, shadowOf(s).resultCode)
        val result = shadowOf(s).resultIntent
        assertEquals("Watercolor", result.getStringExtra("style_name"))
        assertEquals("http://127.0.0.1:8089/img/style/watercolor.png", result.getStringExtra("style_image_path"))
        assertTrue(result.getBooleanExtra("done_clicked", false))
        assertEquals("Watercolor", AppConfig.selectedStyleLiveData.value!!.name)
    }

    @Test
    fun losingTheNetworkShowsTheNoInternetSheet() {
        val s = start()
        // Calls onLost with the active network on every registered callback to imitate losing the
        // connection. Idling the looper lets the screen react before the dialog is read.
        shadowOf(cm).networkCallbacks.forEach { it.onLost(cm.activeNetwork!!) }
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = ShadowDialog.getLatestDialog()
        assertTrue(sheet.isShowing)
        // The sheet shown is the screen's own loadingDialog, which holds the continue button.
        assertTrue(sheet === s.loadingDialog)
        assertTrue(sheet.findViewById<View>(R.id.continueBtn) != null)
    }
}
