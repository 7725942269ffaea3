/*
 * Sets the peek height of a BottomSheetDialog's sheet when the dialog is shown, as a fraction of
 * the height given at construction. onShow picks a private helper by mode. Each helper looks up
 * the sheet container and, if it is found, gives its BottomSheetBehavior the truncated product of
 * heightPixels and that helper's fraction. Modes 0 and 2 use 0.4, mode 3 uses 0.6, mode 4 uses
 * 0.55 and any other value uses 0.95; mode 1 uses 0.4 and also attaches a
 * BottomSheetStateCallback.
 */
package app.home.callbacks

import android.content.DialogInterface
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.example.dreamify.R

/**
 * DialogInterface.OnShowListener that passes a fraction of [heightPixels] to the behavior of the
 * shown BottomSheetDialog's sheet. The fraction depends on [mode]; mode 1 also registers a
 * state callback on the behavior.
 */
class BottomSheetShowListener(private val heightPixels: Int, private val mode: Int) : DialogInterface.OnShowListener {
    /**
     * Every mode casts to BottomSheetDialog, so another DialogInterface throws ClassCastException.
     * An unknown mode gets the style-sheet fraction.
     */
    override fun onShow(dialog: DialogInterface?) {
        when (mode) {
            0 -> onShowBannedWordSheet(dialog as BottomSheetDialog)
            1 -> onShowExitSheet(dialog as BottomSheetDialog)
            2 -> onShowResultReadySheet(dialog as BottomSheetDialog)
            3 -> onShowReportSheet(dialog as BottomSheetDialog)
            4 -> onShowNoInternetSheet(dialog as BottomSheetDialog)
            else -> onShowStyleSheet(dialog as BottomSheetDialog)
        }
    }

    /**
     * For a 2000 px height, 2000 * 0.95 = 1900.0 gives a peek height of 1900; toInt truncates, so
     * 1999 * 0.95 = 1899.05 gives 1899.
     */
    private fun onShowStyleSheet(dialog: BottomSheetDialog) {
        // design_bottom_sheet is the Material container that wraps the dialog content; if the
        // lookup returns null, no height is applied and the sheet keeps its default peek.
        val sheet = dialog.findViewById<FrameLayout?>(R.id.design_bottom_sheet)
        if (sheet != null) {
            val peekHeight = (heightPixels * 0.95).toInt()
            BottomSheetBehavior.from(sheet).setPeekHeight(peekHeight)
        }
    }

    private fun onShowExitSheet(dialog: BottomSheetDialog) {
        val sheet = dialog.findViewById<FrameLayout?>(R.id.design_bottom_sheet)
        if (sheet != null) {
            val behavior = BottomSheetBehavior.from(sheet)
            behavior.setPeekHeight((heightPixels * 0.4).toInt())
            // The callback gets the same behavior whose peek height was just set.
            // addBottomSheetCallback adds rather than replaces, so each show of the same dialog
            // registers one more callback.
            val stateCallback = BottomSheetStateCallback(behavior, 0)
            behavior.addBottomSheetCallback(stateCallback)
        }
    }

    private fun onShowResultReadySheet(dialog: BottomSheetDialog) {
        val sheet = dialog.findViewById<FrameLayout?>(R.id.design_bottom_sheet)
        if (sheet != null) {
            // With a 2000 px height, 0.4 gives 800 px, the same value that modes 0 and 1 compute.
            val peekHeight = (heightPixels * 0.4).toInt()
            BottomSheetBehavior.from(sheet).setPeekHeight(peekHeight)
        }
    }

    private fun onShowReportSheet(dialog: BottomSheetDialog) {
        val sheet = dialog.findViewById<FrameLayout?>(R.id.design_bottom_sheet)
        if (sheet != null) {
            val behavior = BottomSheetBehavior.from(sheet)
            // 0.6 of 2000 px is 1200 px, the largest fraction after the 0.95 fallback.
            behavior.setPeekHeight((heightPixels * 0.6).toInt())
        }
    }

    private fun onShowNoInternetSheet(dialog: BottomSheetDialog) {
        val sheet = dialog.findViewById<FrameLayout?>(R.id.design_bottom_sheet)
        if (sheet != null) {
            val behavior = BottomSheetBehavior.from(sheet)
            // 0.55 of 2000 px is 1100 px, between the 0.4 sheets and the 0.6 sheet.
            behavior.setPeekHeight((heightPixels * 0.55).toInt())
        }
    }

    private fun onShowBannedWordSheet(dialog: BottomSheetDialog) {
        val sheet = dialog.findViewById<FrameLayout?>(R.id.design_bottom_sheet)
        if (sheet != null) {
            val peekHeight = (heightPixels * 0.4).toInt()
            BottomSheetBehavior.from(sheet).setPeekHeight(peekHeight)
        }
    }
}
