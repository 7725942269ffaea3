// Stand-in for Play Billing's SkuDetails (not served here): `b` the product JSON, b() product id, c() product type, price its price text.
package com.android.billingclient.api

import org.json.JSONObject

class SkuDetails(json: String) {
    @JvmField val b: JSONObject = JSONObject(json)

    val price: String
        get() = b.optString("price")

    fun b(): String = b.optString("productId")

    fun c(): String = b.optString("type")
}
