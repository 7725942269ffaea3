// Stand-in for Play Billing's SkuDetailsResponseListener (not served here), under the method name the app's code uses.
package com.android.billingclient.api

interface SkuDetailsResponseListener {
    fun dispatchSkuDetails(billingResult: n1.d_2, arrayList: ArrayList<SkuDetails?>?)
}
