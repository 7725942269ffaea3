/*
 * Logs a cancel event and dismisses the pro screen dialog when clicked. Every mode does the same
 * log-then-dismiss; the mode only sets the screen number in the event name.
 */
package app.billing.ui

import android.app.Dialog
import android.view.View
import app.util.AppUtils
import androidx.appcompat.app.AppCompatActivity

class CancelClickListener(
    private val activity: AppCompatActivity,
    private val dialog: Dialog,
    private val mode: Int
) : View.OnClickListener {

    /**
     * Maps mode to screen number the same way PurchaseClickListener pairs them: 1 gives 3, 2 gives
     * 2, anything else gives 1. So ProScreenDialog, passing 0, logs proscreen_1_cancel.
     */
    private val screenNumber: Int = when (mode) {
        1 -> 3
        2 -> 2
        else -> 1
    }

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                AppUtils.logEvent(activity, "proscreen_${screenNumber}_cancel")
                dialog.dismiss()
            }

            1 -> {
                AppUtils.logEvent(activity, "proscreen_${screenNumber}_cancel")
                dialog.dismiss()
            }

            else -> {
                AppUtils.logEvent(activity, "proscreen_${screenNumber}_cancel")
                dialog.dismiss()
            }
        }
    }
}
