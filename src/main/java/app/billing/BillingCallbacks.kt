/*
 * Handles the billing client's asynchronous answers for one SubscriptionManager and turns them
 * into UI tasks and analytics events. queryActiveSubscriptions starts a query for owned
 * subscriptions, and its answer lands in onQueryPurchasesResponse. If no owned plan is handled
 * there, that method posts the failure task and asks for details of the four plan IDs, and the
 * answer lands in onSkuDetailsResponse. Each request gets a new instance bound to the same
 * manager, and all state is read and written through that manager.
 */
package app.billing

import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import app.util.AppUtils
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClientImpl
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import com.google.android.gms.internal.play_billing.zzco
import com.google.android.gms.internal.play_billing.zze
import com.google.firebase.analytics.FirebaseAnalytics

class BillingCallbacks(val subscriptionManager: SubscriptionManager) : AcknowledgePurchaseResponseListener, PurchasesResponseListener, SkuDetailsResponseListener {

    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        val manager = this.subscriptionManager
        val activity = manager.activity
        // Code 0 is the billing library's OK code; any other acknowledgement result posts nothing
        // and logs nothing.
        if (billingResult.responseCode == 0) {
            // Success is posted before any logging, so an analytics exception, which the outer
            // catch swallows, cannot block the UI update.
            manager.notifyPurchaseSuccess()
            try {
                val params = Bundle()
                params.putString("purchased", "Ads_Removed")
                val analytics = FirebaseAnalytics.getInstance(activity)
                analytics.logEvent(manager.eventName, params)
                // The label uses the screen number last set by launchBillingFlow, so the default 5
                // gives "pro_Version_5_purchased".
                AppUtils.logEvent(activity, "subscrption_purchased", "pro_Version_" + manager.proScreenNumber + "_purchased")
                AppUtils.logEvent(activity, "purchased", manager.continueClickEvent)
                try {
                    // The version lookup has its own catch, so a missing package skips only this
                    // one event.
                    AppUtils.logEvent(activity, "purchased", "App_Purchased_" + activity.packageManager.getPackageInfo(activity.packageName, 0).versionName)
                } catch (e: PackageManager.NameNotFoundException) {
                    e.printStackTrace()
                }
            } catch (ignored: Exception) {
            }
        }

    }

    override fun onQueryPurchasesResponse(billingResult: BillingResult, list: List<Purchase>?) {
        val manager = this.subscriptionManager
        // handlePurchases runs only on an OK result; a failed query, or a list with no handled
        // plan, posts the failure task and then asks for plan details.
        if (billingResult.responseCode != 0 || !manager.handlePurchases(list)) {
            manager.activity.runOnUiThread(PurchaseUiTask(manager, 1))
            if (!manager.isClientNull()) {
                val skus = ArrayList<String>()
                skus.add("fa.ai.image.weekly")
                skus.add("fa.ai.image.monthly")
                skus.add("fa.ai.image.yearly")
                skus.add("fa.ai.image.yearly.discount")
                val skusList = ArrayList<String>(skus)
                val billingClient = manager.billingClient!!

                val params = SkuDetailsParams()
                params.e = "subs"
                params.p = skusList


                // The details answer arrives in onSkuDetailsResponse of a new instance that shares
                // the same manager.
                billingClient.querySkuDetailsAsync(
                    params,
                    BillingCallbacks(manager)
                )
            }
        }
    }

    override fun onSkuDetailsResponse(billingResult: BillingResult, skuDetailsList: ArrayList<SkuDetails?>?) {
        val manager = this.subscriptionManager
        // A non-OK code, or a null or empty list, posts nothing.
        if (billingResult.responseCode == 0 && skuDetailsList != null && skuDetailsList.size > 0) {
            for (details in skuDetailsList) {
                val activity = manager.activity
                val task: SkuDetailsTask
                // Plan IDs map to slots: weekly 0, monthly 1, yearly 2 and yearly.discount 3; null
                // entries and other IDs reach the continue and are skipped.
                if (details != null && details.getSku() == "fa.ai.image.weekly") {
                    task = SkuDetailsTask(manager, details, 0)
                } else if (details != null && details.getSku() == "fa.ai.image.monthly") {
                    task = SkuDetailsTask(manager, details, 1)
                } else if (details != null && details.getSku() == "fa.ai.image.yearly") {
                    task = SkuDetailsTask(manager, details, 2)
                } else {
                    if (details == null || details.getSku() != "fa.ai.image.yearly.discount") {
                        continue
                    }
                    task = SkuDetailsTask(manager, details, 3)
                }
                // One task is posted per matching entry, so a list holding all four plans posts
                // four tasks.
                activity.runOnUiThread(task)
            }
        }
    }

    // Asks the client for the "subs" purchases; on failure the empty result goes straight to onQueryPurchasesResponse.
    fun queryActiveSubscriptions(billingResult: BillingResult) {
        val subscriptionManager = this.subscriptionManager
        if (billingResult.responseCode == 0 && !subscriptionManager.isClientNull()) {
            val result: BillingResult
            val reason: Int
            val billingClient = subscriptionManager.billingClient!!
            val listener = BillingCallbacks(subscriptionManager)

            // A client that is not connected takes the failure path with reason 2.
            if (!billingClient.isReady()) {
                result = n1.r_2.m
                reason = 2
            } else if (TextUtils.isEmpty("subs")) {
                zze.zzl("BillingClient", "Please provide a valid product type.")
                result = n1.r_2.h
                reason = 50
            } else {
                // A non-null return ends the method here; a null return falls through to the
                // failure path with reason 25.
                if (BillingClientImpl.f(
                        n1.h_2(billingClient, listener, 0),
                        30000L,
                        c3.b_2(18, billingClient, listener),
                        billingClient.r(), billingClient.i()
                    ) != null) return
                result = billingClient.g()
                reason = 25
            }
            billingClient.t(reason, 9, result)
            // Calling the callback directly gives these failures the same handling as a real query
            // answer.
            listener.onQueryPurchasesResponse(result, zzco.zzl())
        }

    }
}
