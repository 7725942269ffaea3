// Stand-in for Play Billing's SkuDetailsParams (not served here): `e` product type, `p` product ids.
package com.android.billingclient.api

class SkuDetailsParams {
    @JvmField var e: String? = null
    @JvmField var p: List<String>? = null
}
