/*
 * Logs a cancel event for whichever pro screen closed, then runs AppConfig.premiumDismissAction if
 * one is set. The mode states the owner's type: 0 is ProScreenDialog, 1 is ProPlanScreen, any
 * other value is TrialTimerScreen.
 */
package app.billing.ui

import android.content.DialogInterface
import app.billing.BillingListener
import app.ui2.AppConfig
import androidx.appcompat.app.AppCompatActivity

class ProScreenDismissListener(
    private val owner: BillingListener,
    private val activity: AppCompatActivity,
    private val mode: Int
) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialogInterface: DialogInterface?) {
        val config: AppConfig
        when (mode) {
            0 -> { // ProScreenDialog
                // The cast throws ClassCastException when mode and owner type disagree, so the
                // creator must pair them.
                val screen = owner as ProScreenDialog
                config = AppConfig
                screen.logEvent(activity, "pro_screen4_cancel")
                val callback = config.premiumDismissAction
                // With no action set, only the event is logged.
                callback?.invoke()
            }

            1 -> { // ProPlanScreen
                val screen = owner as ProPlanScreen
                config = AppConfig
                screen.logEvent(activity, "pro_screen3_cancel")
                val callback = config.premiumDismissAction
                callback?.invoke()
            }

            else -> { // TrialTimerScreen
                val screen = owner as TrialTimerScreen
                config = AppConfig
                screen.logEvent(activity, "pro_screen2_cancel")
                val callback = config.premiumDismissAction
                callback?.invoke()
            }
        }
    }
}
