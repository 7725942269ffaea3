package com.example.dreamify

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.ui.CardViewHolder
import com.example.dreamify.activities.HistoryScreen
import com.example.dreamify.activities.PreviewResultScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale

/** History: entries written by real generations on PreviewResultScreen, read back by HistoryScreen. */
class HistoryScreenTest : AppTestBase() {

    /** One generation as the app runs it: PreviewResultScreen starts it on create; wait until the use is counted. */
    private fun generate(prompt: String, style: String, usesAfter: Int) {
        Robolectric.buildActivity(PreviewResultScreen::class.java, Intent(app, PreviewResultScreen::class.java)
            .putExtra("prompt", prompt).putExtra("style", style)).setup()
        // usesAfter is the running total for this test: the first call waits for 1 and the second
        // for 2, so the second generation starts only after the first was counted.
        settleUntil { deviceField("dailyUsage") == usesAfter }
    }

    private fun openHistory(): HistoryScreen {
        val screen = Robolectric.buildActivity(HistoryScreen::class.java).setup().get()
        // Either outcome ends the wait, so the same helper serves both the filled and the empty
        // test; settleUntil fails after its 15 s default.
        settleUntil { screen.mainBinding.emptyView.visibility == View.VISIBLE || screen.historyList.isNotEmpty() }
        shadowOf(Looper.getMainLooper()).idle() // the native ad's answer
        return screen
    }

    @Test
    fun twoGenerationsListedNewestFirstWithDatesAndTapOpensDialog() {
        // Taken before any generation, so every stored time must fall between this and the moment
        // of the check.
        val start = System.currentTimeMillis()
        generate("a red fox in snow", "Anime", 1)
        generate("a lighthouse at dusk", "Realistic", 2)

        val screen = openHistory()
        val b = screen.mainBinding
        assertEquals(View.VISIBLE, b.recyclerView.visibility)
        assertEquals(View.GONE, b.emptyView.visibility)
        assertEquals(View.GONE, b.nativeContainerId.visibility) // the native ad answers no fill
        assertEquals(2, b.recyclerView.adapter!!.itemCount)
        // the DAO lists newest first
        assertEquals(listOf("a lighthouse at dusk", "a red fox in snow"), screen.historyList.map { it.title })
        assertEquals(listOf("Realistic", "Anime"), screen.historyList.map { it.description })

        // Measuring and laying out makes the RecyclerView bind its rows; without it
        // findViewHolderForAdapterPosition returns null and the cast fails.
        b.recyclerView.measure(1080, 1920); b.recyclerView.layout(0, 0, 1080, 1920)
        val rows = (0..1).map { b.recyclerView.findViewHolderForAdapterPosition(it) as CardViewHolder }
        val fmt = SimpleDateFormat("dd - MM - yyyy", Locale.getDefault())
        screen.historyList.forEachIndexed { i, e ->
            assertTrue(e.time!! in start..System.currentTimeMillis())
            // A row's title holds the entry's time in the "dd - MM - yyyy" pattern, not the
            // prompt.
            assertEquals(fmt.format(Date(e.time!!)), rows[i].title.text.toString())
        }

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700)) // past the click debounce
        // Row 1 is the older entry, so the dialog must show the fox prompt and the Anime style.
        rows[1].card.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // The image loads asynchronously, so this waits for a drawable before checking the texts.
        settleUntil { dialog.findViewById<ImageView>(R.id.magic_image_view).drawable != null } // the generated image
        assertEquals("a red fox in snow", dialog.findViewById<TextView>(R.id.magic_username_text_view).text.toString())
        assertEquals("Anime", dialog.findViewById<TextView>(R.id.magic_style_text_view).text.toString())
    }

    @Test
    fun noHistoryShowsEmptyView() {
        val b = openHistory().mainBinding
        assertEquals(View.VISIBLE, b.emptyView.visibility)
        assertEquals(View.GONE, b.recyclerView.visibility)
        // The adapter is set even with no entries; only its count is zero.
        assertEquals(0, b.recyclerView.adapter!!.itemCount)
    }
}
