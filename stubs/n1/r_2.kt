// Stand-in for Play Billing's shared BillingResult constants (not served here): not ready, bad product type.
package n1

import com.android.billingclient.api.BillingResult

object r_2 {
    @JvmField val m = BillingResult(-1, "Service connection is disconnected.")
    @JvmField val h = BillingResult(5, "Please provide a valid product type.")
}
