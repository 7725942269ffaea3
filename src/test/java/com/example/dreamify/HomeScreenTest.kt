package com.example.dreamify

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui2.AppConfig
import com.example.dreamify.activities.HistoryScreen
import com.example.dreamify.activities.HomeScreen
import com.example.dreamify.activities.PreviewResultScreen
import com.example.dreamify.activities.StylesScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** HomeScreen as the app opens it (plain Intent), the catalog served by the stand-in server. */
class HomeScreenTest : AppTestBase() {
    private val cm get() = connectivity

    private fun start(): HomeScreen {
        online()
        AppConfig.allStyles = emptyList() // a static: the styles list must come from this start's catalog
        val home = Robolectric.buildActivity(HomeScreen::class.java, Intent(app, HomeScreen::class.java)).setup().get()
        // Only the inspirations list is waited on; the styles count is asserted separately in the
        // first test.
        settleUntil { home.inspirationsAdapter.itemCount > 0 }
        return home
    }

    private fun item(list: RecyclerView, pos: Int): View {
        // Lays out the list so its holders exist; the !! fails for a position that is not among
        // the laid-out rows.
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(pos)!!.itemView
    }

    @Test
    fun catalogFillsListsAndTemplatesAndStylesSetPromptAndStyle() {
        val home = start()
        val b = home.getMainBinding()
        assertEquals(5, b.inspirationsRecycler.adapter!!.itemCount)
        assertEquals(6, b.stylesRecycler.adapter!!.itemCount)

        // A template click sets both the prompt text and the selected style.
        click(item(b.inspirationsRecycler, 2)) // "Forest Castle", style Fantasy
        assertEquals("An ancient castle hidden in a misty forest", b.promptEditText.text.toString())
        assertEquals("Fantasy", home.selectedStyle)
        assertEquals("Fantasy", (b.selectedStyleName as TextView).text.toString())

        click(b.styleLayout) // opens the styles list
        assertEquals(View.VISIBLE, b.styleContainer.visibility)
        // Picking a style updates both the collapsed and the expanded style name and hides the
        // styles list.
        click(item(b.stylesRecycler, 0)) // "Anime"
        assertEquals("Anime", home.selectedStyle)
        assertEquals("Anime", (b.selectedStyleName as TextView).text.toString())
        assertEquals("Anime", (b.expandedStyleName as TextView).text.toString())
        assertEquals(View.GONE, b.styleContainer.visibility)
    }

    @Test
    fun generateChecksPromptWordsAndInternetThenOpensPreview() {
        val home = start()
        val b = home.getMainBinding()
        click(b.generateBtn)
        assertEquals("Write a prompt first!", ShadowToast.getTextOfLatestToast())

        // This prompt makes Generate show a sheet holding an auto_renew view instead of opening
        // the preview; it is dismissed so later dialogs are the latest.
        b.promptEditText.setText("a nude statue")
        click(b.generateBtn)
        val sheet = ShadowDialog.getLatestDialog()
        assertTrue(sheet.isShowing)
        assertTrue(sheet.findViewById<View>(R.id.auto_renew) != null)
        sheet.dismiss()

        b.promptEditText.setText("a red fox in snow")
        click(b.styleLayout)
        click(item(b.stylesRecycler, 1)) // "Realistic"
        click(b.generateBtn)
        // nextStartedActivity removes the intent it returns, so the null check after the offline
        // click proves that no new activity was started.
        val preview = shadowOf(home).nextStartedActivity
        assertEquals(PreviewResultScreen::class.java.name, preview.component!!.className)
        assertEquals("a red fox in snow", preview.getStringExtra("prompt"))
        assertEquals("Realistic", preview.getStringExtra("style"))

        // With no active network, Generate must stop at the "Connect internet first!" toast.
        shadowOf(cm).setActiveNetworkInfo(null)
        click(b.generateBtn)
        assertEquals("Connect internet first!", ShadowToast.getTextOfLatestToast())
        assertEquals(null, shadowOf(home).nextStartedActivity)
    }

    @Test
    fun seeAllReturnsStyleAndHistoryOpens() {
        val home = start()
        val b = home.getMainBinding()
        click(b.seeAllBtn)
        val styles = shadowOf(home).nextStartedActivityForResult
        assertEquals(StylesScreen::class.java.name, styles.intent.component!!.className)
        // Delivered to HomeScreen's result handler; the style is applied only with RESULT_OK and
        // done_clicked true.
        shadowOf(home).receiveResult(styles.intent, Activity.RESULT_OK, Intent()
            .putExtra("style_name", "Watercolor").putExtra("style_image_path", "http://127.0.0.1:8089/img/style/watercolor.png")
            .putExtra("done_clicked", true))
        assertEquals("Watercolor", home.selectedStyle)
        assertEquals("Watercolor", (b.selectedStyleName as TextView).text.toString())

        click(b.historyIcon)
        assertEquals(HistoryScreen::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }

    @Test
    fun drawerShareAndRateUs() {
        val home = start()
        // drawerBinding is nullable on the screen; it is set once start() has completed.
        val d = home.drawerBinding!!
        click(d.shareItem!!)
        val share = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        assertEquals(Intent.ACTION_SEND, (share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))!!.action)

        // Each pass opens the rating sheet again. Five stars must open the store page with
        // ACTION_VIEW; two stars must send mail through the Gmail package with ACTION_SEND.
        for ((stars, expect) in listOf(5f to Intent.ACTION_VIEW, 2f to Intent.ACTION_SEND)) {
            click(d.feedbackItem!!) // "Rate Us"
            val sheet = ShadowDialog.getLatestDialog()
            sheet.findViewById<RatingBar>(R.id.ratingBar)!!.rating = stars
            click(sheet.findViewById(R.id.submitBtn))
            val sent = shadowOf(home).nextStartedActivity
            assertEquals(expect, sent.action)
            if (stars > 3) assertEquals("market://details?id=${app.packageName}", sent.dataString)
            else assertEquals("com.google.android.gm", sent.`package`)
            // Submitting closes the sheet in both cases.
            assertTrue(!sheet.isShowing)
        }
    }

    @Test
    fun backShowsExitSheetAndYesFinishes() {
        val home = start()
        // Back does not finish the screen right away; it first shows an exit sheet whose Yes
        // button finishes it.
        home.onBackPressed()
        val sheet = ShadowDialog.getLatestDialog()
        assertTrue(sheet.isShowing)
        click(sheet.findViewById(R.id.yesBtn))
        assertTrue(home.isFinishing)
    }
}
