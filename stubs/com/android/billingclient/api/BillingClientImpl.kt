// Stand-in for Play Billing's BillingClient implementation (not served here): connects at once, owns no purchases, offers the products of prices.properties, cancels every purchase flow; only the test hooks below make it report a purchase.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.io.InputStream
import java.util.Properties
import java.util.concurrent.Callable

open class BillingClientImpl(
    @JvmField val pendingPurchases: PendingPurchasesParams,
    @JvmField val context: Context,
    @JvmField val listener: PurchasesUpdatedListener?,
) : BillingClient() {
    constructor(pendingPurchases: PendingPurchasesParams, context: Context) : this(pendingPurchases, context, null)

    private var ready = false

    fun isReady(): Boolean = ready

    /** The setup always succeeds. */
    fun startConnection(stateListener: BillingClientStateListener) {
        ready = true
        main.post { stateListener.onBillingSetupFinished(BillingResult(0)) }
    }

    fun acknowledgePurchase(params: AcknowledgePurchaseParams, ackListener: AcknowledgePurchaseResponseListener) {
        synchronized(owned) { acknowledged.add(params.p ?: "") }
        main.post { ackListener.onAcknowledgePurchaseResponse(BillingResult(0)) }
    }

    /** Answered as cancelled by the user, unless a test approved the next purchase. */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        val sku = params.f?.firstOrNull()?.getSku() ?: ""
        val approve = synchronized(owned) { approveNext.also { approveNext = false } }
        if (approve) {
            synchronized(owned) { owned.add(sku) }
            val purchase = purchaseOf(sku)
            main.post { listener?.onPurchasesUpdated(BillingResult(0), listOf(purchase)) }
        } else {
            main.post { listener?.onPurchasesUpdated(BillingResult(1, "User canceled."), null) }
        }
        return BillingResult(0)
    }

    /** The requested products of the given type found in the price file. */
    fun querySkuDetailsAsync(params: SkuDetailsParams, detailsListener: SkuDetailsResponseListener) {
        val prices = loadPrices()
        val details = ArrayList<SkuDetails?>()
        for (sku in params.p ?: emptyList()) {
            val price = prices.getProperty(sku) ?: continue
            details.add(SkuDetails(JSONObject().put("productId", sku).put("type", params.e ?: "subs")
                .put("price", price).put("packageName", context.packageName).toString()))
        }
        main.post { detailsListener.onSkuDetailsResponse(BillingResult(0), details) }
    }

    /** The purchases this client owns (none, unless a test added some). */
    fun ownedPurchases(): List<Purchase> = synchronized(owned) { owned.map { purchaseOf(it) } }

    /** Executor and handler of the async calls: f() runs everything on the main thread itself. */
    fun r(): Any? = null

    fun i(): Any? = null

    /** Result reported when an async call cannot be scheduled. */
    fun g(): BillingResult = BillingResult(6, "An internal error occurred.")

    /** Logs why a call failed. */
    fun t(reason: Int, apiId: Int, result: BillingResult) {
        Log.w("BillingClient", "call $apiId failed: reason $reason, response ${result.responseCode}")
    }

    companion object {
        private val main by lazy { Handler(Looper.getMainLooper()) }
        private val owned = ArrayList<String>()
        private val acknowledged = HashSet<String>()
        private var approveNext = false

        /** Runs an async billing call on the main thread; it answers at once, so the timeout task is never needed. */
        @JvmStatic
        fun f(call: Callable<*>, timeoutMs: Long, onTimeout: Runnable, executor: Any?, handler: Any?): Any? {
            main.post { call.call() }
            return main
        }

        /** Test hook: the next launched purchase flow succeeds and its product becomes owned. */
        @JvmStatic
        fun testApproveNextPurchase() {
            synchronized(owned) { approveNext = true }
        }

        /** Test hook: the client owns an (acknowledged) purchase of this product. */
        @JvmStatic
        fun testAddOwnedPurchase(sku: String) {
            synchronized(owned) {
                owned.add(sku)
                acknowledged.add(tokenOf(sku))
            }
        }

        /** Test hook: back to no purchases and cancelled flows. */
        @JvmStatic
        fun testReset() {
            synchronized(owned) {
                owned.clear()
                acknowledged.clear()
                approveNext = false
            }
        }

        private fun tokenOf(sku: String) = "test-token-$sku"

        private fun purchaseOf(sku: String) = Purchase(JSONObject().put("productId", sku)
            .put("productIds", JSONArray().put(sku)).put("purchaseState", 1)
            .put("purchaseToken", tokenOf(sku)).put("acknowledged", acknowledged.contains(tokenOf(sku))).toString())

        private const val PRICES = "com/android/billingclient/api/prices.properties"

        /** The price file: from the class path, the `billing.prices` property, or stubs/ seen from the repo root or app/. */
        @JvmStatic
        fun loadPrices(): Properties {
            val props = Properties()
            val dir = System.getProperty("user.dir") ?: "."
            val stream: InputStream? = BillingClientImpl::class.java.classLoader?.getResourceAsStream(PRICES)
                ?: listOfNotNull(System.getProperty("billing.prices"), "$dir/stubs/$PRICES", "$dir/../stubs/$PRICES")
                    .map { File(it) }.firstOrNull { it.isFile }?.inputStream()
            if (stream == null) Log.w("BillingClient", "no $PRICES found: no products offered")
            stream?.use { props.load(it) }
            return props
        }
    }
}
