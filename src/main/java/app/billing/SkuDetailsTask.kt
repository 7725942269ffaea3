/*
 * Passes one product's SKU details to the manager's current callback. kind picks the method: 0
 * weekly, 1 monthly, 2 yearly, any other value yearly discount. When the callback is null, the
 * details are dropped.
 */
package app.billing

import com.android.billingclient.api.SkuDetails

class SkuDetailsTask(val subscriptionManager: SubscriptionManager, val skuDetails: SkuDetails, val kind: Int) : Runnable {

    override fun run() {
        val manager = this.subscriptionManager
        val details = this.skuDetails
        val listener = manager.callback

        when (this.kind) {
            0 -> listener?.onWeeklyDetails(details)
            1 -> listener?.onMonthlyDetails(details)
            2 -> listener?.onYearlyDetails(details)
            else -> listener?.onYearlyDiscountDetails(details)
        }

    }
}
