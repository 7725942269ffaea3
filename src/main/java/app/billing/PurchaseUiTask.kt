/*
 * Reports a billing outcome to the manager's callback on the UI thread: kind 0 marks the shared
 * state as purchased and dismisses the dialog, and any other kind reports failure.
 */
package app.billing

import app.ui2.SubscriptionState
import app.ui2.PurchaseEvent

class PurchaseUiTask(val subscriptionManager: SubscriptionManager, val kind: Int) : Runnable {

    override fun run() {
        val manager = this.subscriptionManager

        when (this.kind) {
            0 -> {
                val callback = manager.callback
                // With no callback, kind 0 also skips the state update and the dialog dismissal.
                if (callback != null) {
                    callback.onPurchaseSuccess()
                    SubscriptionState.setBillingState(PurchaseEvent.PURCHASED_SUCCESSFULLY)
                    val dialog = manager.dialog
                    if (dialog != null) {
                        dialog.dismiss()
                    }
                }
            }
            else -> {
                val callback = manager.callback
                if (callback != null) {
                    callback.onPurchaseFailed()
                }
            }
        }
    }
}
