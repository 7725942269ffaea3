package app.billing

import com.android.billingclient.api.SkuDetails

/**
 * What SubscriptionManager reports to its screen: the details of the four subscription products
 * (SkuClickTask) and whether a subscription was bought or none was found (PurchaseUiTask).
 */
interface BillingListener {
    fun onWeeklyClicked(details: SkuDetails)
    fun onMonthlyClicked(details: SkuDetails)
    fun onYearlyClicked(details: SkuDetails)
    fun onYearlyDiscountClicked(details: SkuDetails)
    fun onPurchaseSuccess()
    fun onPurchaseFailed()
}
