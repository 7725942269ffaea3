// Stand-in for Play Billing's AcknowledgePurchaseResponseListener (not served here), under the method name the app's code uses.
package com.android.billingclient.api

interface AcknowledgePurchaseResponseListener {
    fun handleAcknowledge(billingResult: n1.d_2)
}
