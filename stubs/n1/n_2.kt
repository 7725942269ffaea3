// Stand-in for Play Billing's alternative BillingClient implementation (not served here): behaves as BillingClientImpl.
package n1

import android.content.Context
import com.android.billingclient.api.BillingClientImpl
import com.android.billingclient.api.PurchasesUpdatedListener

class n_2 : BillingClientImpl {
    constructor(pendingPurchases: o3.b_2, context: Context, listener: PurchasesUpdatedListener) : super(pendingPurchases, context, listener)
    constructor(pendingPurchases: o3.b_2, context: Context) : super(pendingPurchases, context)
}
