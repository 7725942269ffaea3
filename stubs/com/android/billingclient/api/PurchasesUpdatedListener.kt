// Stand-in for Play Billing's PurchasesUpdatedListener (not served here): result of a purchase flow.
package com.android.billingclient.api

interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(billingResult: BillingResult, list: List<Purchase>?)
}
