// Stand-in for Play Billing's AcknowledgePurchaseParams (not served here): `p` is the purchase token.
package com.android.billingclient.api

class AcknowledgePurchaseParams {
    @JvmField var p: String? = null
}
