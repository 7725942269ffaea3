/*
 * Runs delayed work posted by ProScreenDialog. Mode 0 reveals the promo image; any other mode
 * reports a user cancel while no purchase is recorded.
 */
package app.billing.ui

import android.view.View
import app.ui2.AppPrefs
import app.ui2.PurchaseEvent
import app.ui2.SubscriptionState

class ProScreenTask(
    private val owner: ProScreenDialog,
    private val mode: Int
) : Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                owner.promoImage?.let { it.visibility = View.VISIBLE }
            }

            else -> {
                // Reports a cancelled purchase when it did not go through
                if (!AppPrefs.isPurchasedSubscription) {
                    SubscriptionState.setBillingState(PurchaseEvent.PURCHASING_USER_CANCELLED)
                }
            }
        }
    }
}
