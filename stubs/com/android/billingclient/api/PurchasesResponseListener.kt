// Stand-in for Play Billing's PurchasesResponseListener (not served here), under the method name the app's code uses.
package com.android.billingclient.api

interface PurchasesResponseListener {
    fun onPurchaseHistoryChecked(billingResult: n1.d_2, list: List<Purchase>?)
}
