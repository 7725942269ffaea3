// Stand-in for Play Billing's shared BillingResult constants (not served here): not ready, bad product type.
package n1

object r_2 {
    @JvmField val m = d_2(-1, "Service connection is disconnected.")
    @JvmField val h = d_2(5, "Please provide a valid product type.")
}
