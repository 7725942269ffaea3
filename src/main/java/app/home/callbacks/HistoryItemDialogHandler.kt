/*
 * Handles a history entry in one of two ways, chosen by saveToHistory. One way inserts the entry
 * into the history table from a background coroutine. The other shows a full-screen dialog that
 * the user cannot dismiss by tapping outside it, previewing the entry's image, title and
 * description. The insert drives the DAO's insertion adapter by hand inside a Room transaction.
 * The dialog's shimmer and superimpose controls open OpenSubscriptionClick, and its close icon
 * uses SheetCloseClick.
 */
package app.home.callbacks

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import app.wrappers.DelegatingWrapper
import app.wrappers.HistoryEntry
import com.bumptech.glide.Glide
import com.example.dreamify.R
import com.example.dreamify.RoomDb.ApplicationDatabase
import com.example.dreamify.activities.HistoryScreen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HistoryItemDialogHandler(private val screen: HistoryScreen) :
    (Int, Boolean, HistoryEntry) -> Unit {

    override operator fun invoke(position: Int, saveToHistory: Boolean, entry: HistoryEntry) {

        if (saveToHistory) {
            // The scope is created fresh with its own job, so the insert runs off the main thread
            // and is not cancelled when the screen goes away.
            CoroutineScope(Dispatchers.IO).launch {
                val dao = (DelegatingWrapper.getInstance(screen).delegate as ApplicationDatabase).historyDao()
                val db = dao.database
                // Fails fast if this thread is already inside a suspending Room transaction, where
                // the blocking begin and end below are not allowed.
                db.assertNotSuspendingTransaction()
                db.beginTransaction()
                try {
                    // Binds the entry into a pooled statement and runs it inside the transaction
                    val adapter = dao.insertionAdapter
                    val statement = adapter.acquire()
                    try {
                        adapter.bind(statement, entry)
                        statement.executeInsert()
                    } finally {
                        // Releasing in finally returns the statement to the adapter even when
                        // executeInsert throws.
                        adapter.release(statement)
                    }
                    // Only a marked transaction commits in endTransaction; if the insert throws,
                    // this line is skipped and the transaction rolls back.
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }

                withContext(Dispatchers.Main) {
                }
            }
            // The early return keeps the save path from also opening the dialog.
            return
        }

        // Any exception while building the dialog is caught, and then no dialog is shown.
        try {
            val dialog = Dialog(screen)
            try {
                // A failure to set the transparent background is ignored, and the dialog still
                // opens.
                dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            } catch (_: Exception) { }
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(R.layout.custom_magic_generation_view)
            // Neither back presses nor outside taps close the dialog, so closing is left to the
            // cancel icon.
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            try {
                // -1 is MATCH_PARENT for both width and height, so the dialog fills the screen.
                dialog.window!!.setLayout(-1, -1)
            } catch (_: Exception) { }

            val cancelBtn = dialog.findViewById<ImageView?>(R.id.cancel_icon_image_view)
            val magicImage = dialog.findViewById<ImageView?>(R.id.magic_image_view)
            val shimmer = dialog.findViewById<ImageView>(R.id.shimmer_view)
            val authorText = dialog.findViewById<TextView?>(R.id.magic_username_text_view)
            val styleText = dialog.findViewById<TextView?>(R.id.magic_style_text_view)
            val superImposeBtn = dialog.findViewById<AppCompatButton>(R.id.super_impose_button)
            Glide.with(screen)
                .load(entry.link)
                .listener(HistoryImageLoadListener())
                .into(magicImage!!)

            if (authorText != null) authorText.text = entry.title
            if (styleText != null) styleText.text = entry.description
            shimmer.setOnClickListener(OpenSubscriptionClick(screen, entry))
            superImposeBtn.setOnClickListener(OpenSubscriptionClick(entry, screen))

            if (cancelBtn != null) {
                // The close handler is attached only when the layout provides the icon.
                cancelBtn.setOnClickListener(SheetCloseClick(dialog, 1))
            }

            dialog.show()
        } catch (_: Exception) {
            return
        }
    }
}
