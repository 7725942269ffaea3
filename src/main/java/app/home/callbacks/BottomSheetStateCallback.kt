package app.home.callbacks

import android.view.View
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * State callback of the exit sheet: a drag puts the sheet back to expanded, so the sheet is closed
 * only by its buttons.
 */
class BottomSheetStateCallback(
    private val behavior: BottomSheetBehavior<FrameLayout>,
    private val mode: Int
) : BottomSheetBehavior.BottomSheetCallback() {

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        if (newState == BottomSheetBehavior.STATE_DRAGGING) {
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
    }
}
