package app.billing

import com.android.billingclient.api.BillingClientStateListener

/**
 * The setup listener SubscriptionManager gives startConnection: once the client is set up, the
 * "subs" purchases are queried and then, with no subscription found, the SKU details.
 */
class AppOpenSkipCallback(val subscriptionManager: SubscriptionManager) : BillingClientStateListener {

    override fun onBillingSetupFinished(billingResult: n1.d_2) {
        BillingCallbacks(subscriptionManager).queryActiveSubscriptions(billingResult)
    }

    override fun onBillingServiceDisconnected() {
    }
}
