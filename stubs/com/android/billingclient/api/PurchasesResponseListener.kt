// Stand-in for Play Billing's PurchasesResponseListener (not served here): result of a purchases query.
package com.android.billingclient.api

interface PurchasesResponseListener {
    fun onQueryPurchasesResponse(billingResult: BillingResult, list: List<Purchase>?)
}
