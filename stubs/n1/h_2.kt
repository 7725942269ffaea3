// Stand-in for Play Billing's queryPurchases call (not served here): reports the client's owned purchases to the listener.
package n1

import com.android.billingclient.api.BillingClientImpl
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PurchasesResponseListener
import java.util.concurrent.Callable

class h_2(private val client: BillingClientImpl, private val listener: PurchasesResponseListener, private val kind: Int) : Callable<Any?> {
    override fun call(): Any? {
        listener.onQueryPurchasesResponse(BillingResult(0), client.ownedPurchases())
        return null
    }
}
