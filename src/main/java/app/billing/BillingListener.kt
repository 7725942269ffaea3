package app.billing

import com.android.billingclient.api.SkuDetails

/**
 * What SubscriptionManager reports to its screen: the details of the four subscription products
 * (SkuDetailsTask) and whether a subscription was bought or none was found (PurchaseUiTask).
 */
interface BillingListener {
    fun onWeeklyDetails(details: SkuDetails)
    fun onMonthlyDetails(details: SkuDetails)
    fun onYearlyDetails(details: SkuDetails)
    fun onYearlyDiscountDetails(details: SkuDetails)
    fun onPurchaseSuccess()
    fun onPurchaseFailed()
}
