// Stand-in for Play Billing's alternative BillingClient implementation (not served here): behaves as n1.a_2.
package n1

import android.content.Context
import com.android.billingclient.api.PurchasesUpdatedListener

class n_2 : a_2 {
    constructor(pendingPurchases: o3.b_2, context: Context, listener: PurchasesUpdatedListener) : super(pendingPurchases, context, listener)
    constructor(pendingPurchases: o3.b_2, context: Context) : super(pendingPurchases, context)
}
