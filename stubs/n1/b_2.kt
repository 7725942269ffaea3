// Stand-in for Play Billing's BillingFlowParams (not served here): the fields SubscriptionManager fills; `f` holds the SkuDetails to buy.
package n1

import com.android.billingclient.api.SkuDetails

class b_2 {
    @JvmField var a: Boolean = false
    @JvmField var b: String? = null
    @JvmField var c: String? = null
    @JvmField var d: I.d_2? = null
    @JvmField var e: List<Any?>? = null
    @JvmField var f: ArrayList<SkuDetails?>? = null
    @JvmField var g: Boolean = false
}
