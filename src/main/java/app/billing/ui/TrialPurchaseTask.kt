/*
 * Delayed task for TrialTimerScreen: mode 0 shows its progress image, and any other mode reports
 * cancellation only if the purchase flag is still false.
 */
package app.billing.ui

import android.view.View
import app.ui2.PurchaseEvent
import app.ui2.SubscriptionState

class TrialPurchaseTask(val owner: TrialTimerScreen, val mode: Int) : Runnable {
    override fun run() {
        when(mode) {
            0->{
                owner.progressImage?.visibility = View.VISIBLE
            }

            else -> {
                if (!owner.prefHelper.isPurchasedSubscription()) {
                    SubscriptionState.setBillingState(PurchaseEvent.PURCHASING_USER_CANCELLED)
                }
            }
        }
    }
}
