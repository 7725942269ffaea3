// Stand-in for Play Billing's SkuDetails (not served here): `b` the product JSON, getSku() product id, getType() product type, price its price text.
package com.android.billingclient.api

import org.json.JSONObject

class SkuDetails(json: String) {
    @JvmField val b: JSONObject = JSONObject(json)

    val price: String
        get() = b.optString("price")

    fun getSku(): String = b.optString("productId")

    fun getType(): String = b.optString("type")
}
