// Stand-in for Play Billing's BillingFlowParams.SubscriptionUpdateParams (not served here): plain holder.
package I

class d_2 {
    @JvmField var a: Int = 0
    @JvmField var b: String? = null
    @JvmField var c: String? = null
}
