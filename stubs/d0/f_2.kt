// Stand-in for Play Billing's BillingClient.Builder (not served here): `a` pending-purchases params, `c` purchases listener; a() says no alternative client is wanted.
package d0

import android.content.Context

class f_2(@JvmField val context: Context) {
    @JvmField var a: Any? = null
    @JvmField var c: Any? = null

    fun a(): Boolean = false
}
