// Stand-in for Play Billing's AcknowledgePurchaseResponseListener (not served here): result of an acknowledgement.
package com.android.billingclient.api

interface AcknowledgePurchaseResponseListener {
    fun onAcknowledgePurchaseResponse(billingResult: BillingResult)
}
