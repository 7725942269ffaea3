// Stand-in for Play Billing's queryPurchases timeout task (not served here; a merged class, hence the kind): reports a timeout and no purchases.
package c3

import com.android.billingclient.api.BillingClientImpl
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PurchasesResponseListener
import com.google.android.gms.internal.play_billing.zzco

class b_2(private val kind: Int, private val client: BillingClientImpl, private val listener: PurchasesResponseListener) : Runnable {
    override fun run() {
        listener.onQueryPurchasesResponse(BillingResult(-3, "Timeout communicating with service."), zzco.zzl())
    }
}
