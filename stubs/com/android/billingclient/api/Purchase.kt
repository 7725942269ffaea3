// Stand-in for Play Billing's Purchase (not served here): `c` the purchase JSON, getPurchaseState() its state (1 purchased), getProducts() its product ids.
package com.android.billingclient.api

import org.json.JSONObject

class Purchase(json: String) {
    @JvmField val c: JSONObject = JSONObject(json)

    fun getPurchaseState(): Int = c.optInt("purchaseState")

    fun getProducts(): List<String> {
        val ids = c.optJSONArray("productIds") ?: return listOf(c.optString("productId"))
        return List(ids.length()) { ids.getString(it) }
    }
}
