// Stand-in for Play Billing's SkuDetailsResponseListener (not served here): result of a product details query.
package com.android.billingclient.api

interface SkuDetailsResponseListener {
    fun onSkuDetailsResponse(billingResult: BillingResult, skuDetailsList: ArrayList<SkuDetails?>?)
}
