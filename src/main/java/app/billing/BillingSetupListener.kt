package app.billing

import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult

/**
 * The setup listener SubscriptionManager gives startConnection: once the client is set up, the
 * "subs" purchases are queried and then, with no subscription found, the SKU details.
 */
class BillingSetupListener(val subscriptionManager: SubscriptionManager) : BillingClientStateListener {

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        BillingCallbacks(subscriptionManager).queryActiveSubscriptions(billingResult)
    }

    override fun onBillingServiceDisconnected() {
    }
}
