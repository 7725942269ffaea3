// Stand-in for Play Billing's BillingFlowParams (not served here): the fields SubscriptionManager fills; `f` holds the SkuDetails to buy.
package com.android.billingclient.api

class BillingFlowParams {
    @JvmField var a: Boolean = false
    @JvmField var b: String? = null
    @JvmField var c: String? = null
    @JvmField var d: SubscriptionUpdateParams? = null
    @JvmField var e: List<Any?>? = null
    @JvmField var f: ArrayList<SkuDetails?>? = null
    @JvmField var g: Boolean = false

    /** Plain holder. */
    class SubscriptionUpdateParams {
        @JvmField var a: Int = 0
        @JvmField var b: String? = null
        @JvmField var c: String? = null
    }
}
