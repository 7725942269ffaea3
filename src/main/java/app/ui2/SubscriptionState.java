package app.ui2;

import android.util.Log;

public abstract class SubscriptionState {
    public static final androidx.lifecycle.H billingState = new androidx.lifecycle.H();

    /**
     * Each event is logged under BillingManager and then posted to the shared billingState.
     */
    public static void setBillingState(PurchaseEvent purchaseEvent) {
        Log.d("BillingManager", "setBillingState: " + purchaseEvent);
        billingState.postValue(purchaseEvent);
    }
}
