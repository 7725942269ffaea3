// Stand-in for Play Billing's alternative BillingClient implementation (not served here): behaves as BillingClientImpl.
package n1

import android.content.Context
import com.android.billingclient.api.BillingClientImpl
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.PurchasesUpdatedListener

class n_2 : BillingClientImpl {
    constructor(pendingPurchases: PendingPurchasesParams, context: Context, listener: PurchasesUpdatedListener) : super(pendingPurchases, context, listener)
    constructor(pendingPurchases: PendingPurchasesParams, context: Context) : super(pendingPurchases, context)
}
