/*
 * Serves as the close listener of the generation ad and also as the save callback that opens a
 * report bottom sheet once the image has downloaded. onImageSaved clears the busy flag and the
 * loading dialog, then builds the sheet. It wires the send button to ReportImageClickListener with
 * the saved uri and screen.originalPrompt, and wires close and cancel to small listeners.
 * onFailure resets the same busy state and hides the progress text. onAdClosed copies the prompt
 * field into screen.prompt and starts generation.
 */
package app.home.callbacks

import ads.AdCloseListener
import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import app.ui2.AppConfig
import app.ui2.ReportImageClickListener
import app.ui2.SaveCallback
import com.example.dreamify.R
import com.example.dreamify.activities.PreviewResultScreen
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.jvm.internal.Ref

/**
 * mode 0 comes from the prompt button after an ad. mode 1 comes from downloadImageForReport.
 */
class PromptDialogCallback(private val screen: PreviewResultScreen, private val mode: Int) :
    AdCloseListener, SaveCallback {
    override fun onImageSaved(uri: Uri, bitmap: Bitmap) {
        screen.isFirstLoad = false
        screen.loadingDialog?.dismiss()
        // The report carries originalPrompt, not the current contents of the prompt field.
        val prompt = screen.originalPrompt
        val bottomSheetDialog = BottomSheetDialog(screen)
        // The click listeners receive the dialog through a shared reference.
        val dialogRef = Ref.ObjectRef<BottomSheetDialog>()
        dialogRef.element = bottomSheetDialog
        bottomSheetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        bottomSheetDialog.setContentView(R.layout.bottom_sheet_review_item)
        bottomSheetDialog.setCanceledOnTouchOutside(true)
        bottomSheetDialog.behavior
        // A dim amount of zero leaves the screen behind the sheet undimmed.
        bottomSheetDialog.window?.setDimAmount(0.0f)
        bottomSheetDialog.window?.setBackgroundDrawableResource(R.color.tour_step_background)
        // The screen height is read before the sheet is shown and passed to
        // BottomSheetShowListener with code 3 when the sheet appears.
        val heightPixels = screen.resources.displayMetrics.heightPixels
        // findViewById returns null if the layout lacks an id, and every listener is attached with
        // a safe call, so a missing view just gets no listener.
        val btnSend = bottomSheetDialog.findViewById<AppCompatButton?>(R.id.btnSend)
        val btnCancel = bottomSheetDialog.findViewById<AppCompatButton?>(R.id.btnCancel)
        val btnClose = bottomSheetDialog.findViewById<ImageView?>(R.id.btnClose)
        val feedbackET = bottomSheetDialog.findViewById<EditText?>(R.id.etFeedback)
        // SheetCloseClick gets the feedback field and code 5, not the dialog.
        btnClose?.setOnClickListener(SheetCloseClick(feedbackET, 5))
        btnSend?.setOnClickListener(
            ReportImageClickListener(
                feedbackET,
                screen,
                uri,
                prompt,
                dialogRef.element
            )
        )
        // Cancel receives the shared reference with code 2, while send receives the dialog itself.
        btnCancel?.setOnClickListener(
            DismissClickListener(2, dialogRef)
        )
        bottomSheetDialog.setOnShowListener(BottomSheetShowListener(heightPixels, 3))
        bottomSheetDialog.show()
    }

    override fun onDownloadStarted(imageUrl: String) {
        Log.e("BITMAP_TESS", "Downloading Started of $imageUrl")
    }

    override fun onAdClosed() {
        // Both branches run the same steps, so mode does not change what happens when the ad
        // closes.
        when (mode) {
            0 -> {
                val text = screen.mainBinding.promptField.text.toString()
                screen.prompt = text
                // The old result is cleared and the progress text shown before
                // startImageGeneration runs.
                screen.mainBinding.resultImage.setImageDrawable(null)
                screen.toggleBounceAnimation(false)
                screen.mainBinding.progressText.visibility = View.VISIBLE
                screen.startImageGeneration()
            }

            else -> {
                val text = screen.mainBinding.promptField.text.toString()
                screen.prompt = text
                screen.mainBinding.resultImage.setImageDrawable(null)
                screen.toggleBounceAnimation(false)
                screen.mainBinding.progressText.visibility = View.VISIBLE
                screen.startImageGeneration()
            }
        }
    }

    override fun onFailure(exception: Exception) {
        // Resetting isFirstLoad lets share, save and report respond to taps again after a failed
        // download.
        AppConfig.hide(screen.mainBinding.progressText)
        screen.isFirstLoad = false
        screen.loadingDialog?.dismiss()
    }
}
