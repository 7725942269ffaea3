/*
 * Holds one shared LiveData of purchase events. setBillingState logs each event and posts it, so
 * it can be called from any thread.
 */
package app.ui2;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

public abstract class SubscriptionState {
    public static final MutableLiveData<PurchaseEvent> billingState = new MutableLiveData<>();

    public static void setBillingState(PurchaseEvent purchaseEvent) {
        Log.d("BillingManager", "setBillingState: " + purchaseEvent);
        billingState.postValue(purchaseEvent);
    }
}
