package app.billing

import com.android.billingclient.api.SkuDetails

class SkuClickTask(val subscriptionManager: SubscriptionManager, val skuDetails: SkuDetails, val kind: Int) : Runnable {

    override fun run() {
        val completed = this.subscriptionManager
        val details = this.skuDetails
        val listener = completed.callback

        when (this.kind) {
            0 -> listener?.onWeeklyClicked(details)
            1 -> listener?.onMonthlyClicked(details)
            2 -> listener?.onYearlyClicked(details)
            else -> listener?.onYearlyDiscountClicked(details)
        }

    }
}
