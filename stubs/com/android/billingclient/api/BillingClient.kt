// Stand-in for Play Billing's BillingClient and its Builder (not served here): `a` pending-purchases params, `c` purchases listener; a() says no alternative client is wanted.
package com.android.billingclient.api

import android.content.Context

abstract class BillingClient {
    class Builder(@JvmField val context: Context) {
        @JvmField var a: Any? = null
        @JvmField var c: Any? = null

        fun a(): Boolean = false
    }
}
