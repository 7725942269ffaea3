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
     * An unknown mode gets the rate-us fraction.
     */
    override fun onShow(dialog: DialogInterface?) {
        when (mode) {
            0 -> onShowHowToUseSheetShow(dialog as BottomSheetDialog)
            1 -> onShowPraiseSheetShow(dialog as BottomSheetDialog)
            2 -> onShowAvatarPickerSheetShow(dialog as BottomSheetDialog)
            3 -> onShowPreviewBottomSheetShow(dialog as BottomSheetDialog)
            4 -> onShowAiFeaturesSheetShow(dialog as BottomSheetDialog)
            else -> onShowRateUsSheetShow(dialog as BottomSheetDialog)
        }
    }

    private fun onShowRateUsSheetShow(td: BottomSheetDialog) {
        // If the sheet container is not found, the behavior is left unchanged.
        val acc = td.findViewById<FrameLayout?>(R.id.design_bottom_sheet)
        if (acc != null) {
            // toInt truncates: a height of 2001 gives 1900.95, which becomes 1900.
            val expandedHeight = (heightPixels * 0.95).toInt()
            BottomSheetBehavior.from(acc).setPeekHeight(expandedHeight)
        }
    }

    private fun onShowPraiseSheetShow(td: BottomSheetDialog) {
        val declaredList = td.findViewById<FrameLayout?>(R.id.design_bottom_sheet)
        if (declaredList != null) {
            val behavior = BottomSheetBehavior.from(declaredList)
            // For example, a height of 2400 gives 960.
            behavior.setPeekHeight((heightPixels * 0.4).toInt())
            val stateCallback = BottomSheetStateCallback(behavior, 0)
            // contains only skips the add when an equal callback is already listed. A new instance
            // is built on every show.
            behavior.addBottomSheetCallback(stateCallback)
        }
    }

    private fun onShowAvatarPickerSheetShow(td: BottomSheetDialog) {
        val acc = td.findViewById<FrameLayout?>(R.id.design_bottom_sheet)
        if (acc != null) {
            val expandedHeight = (heightPixels * 0.4).toInt()
            BottomSheetBehavior.from(acc).setPeekHeight(expandedHeight)
        }
    }

    private fun onShowPreviewBottomSheetShow(td: BottomSheetDialog) {
        val declaredList = td.findViewById<FrameLayout?>(R.id.design_bottom_sheet)
        if (declaredList != null) {
            val behavior = BottomSheetBehavior.from(declaredList)
            // For example, a height of 2400 gives 1440.
            behavior.setPeekHeight((heightPixels * 0.6).toInt())
        }
    }

    private fun onShowAiFeaturesSheetShow(td: BottomSheetDialog) {
        val declaredList = td.findViewById<FrameLayout?>(R.id.design_bottom_sheet)
        if (declaredList != null) {
            val behavior = BottomSheetBehavior.from(declaredList)
            // For example, a height of 2400 gives 1320.
            behavior.setPeekHeight((heightPixels * 0.55).toInt())
        }
    }

    private fun onShowHowToUseSheetShow(td: BottomSheetDialog) {
        val acc = td.findViewById<FrameLayout?>(R.id.design_bottom_sheet)
        if (acc != null) {
            val expandedHeight = (heightPixels * 0.4).toInt()
            BottomSheetBehavior.from(acc).setPeekHeight(expandedHeight)
        }
    }
}
