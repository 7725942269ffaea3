/*
 * Owns the billing client for one activity and keeps the purchase-flow state that BillingCallbacks
 * reads. Construction builds the client with this object as the purchases-update listener and
 * starts a connection through BillingSetupListener when the client is not ready. launchBillingFlow
 * records the event name, screen number and dialog, then opens the purchase screen for one SKU.
 * Purchase updates and query results pass through handlePurchases, which either sets the daily
 * usage limit of an acknowledged plan or starts acknowledgement. Success and failure reach the UI
 * as PurchaseUiTask runs posted to the activity's UI thread.
 */
package app.billing

import android.app.Dialog
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import app.ui2.DeviceUsageTracker
import app.util.AppUtils
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientImpl
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.google.android.gms.internal.play_billing.zzco
import org.json.JSONObject

class SubscriptionManager(activity: AppCompatActivity, callback: BillingListener?) : PurchasesUpdatedListener {

    val billingClient: BillingClientImpl?
    val preferences: DeviceUsageTracker
    /**
     * handlePurchases sets this just before acknowledging, and onAcknowledgePurchaseResponse logs
     * it after an OK answer; otherwise it keeps its last value.
     */
    var continueClickEvent = "monthly_continue_click"
    val callback: BillingListener?
    val activity: AppCompatActivity

    /**
     * Dismissed by the success task; stays null until launchBillingFlow supplies one.
     */
    var dialog: Dialog? = null
    /**
     * Stays 5 until launchBillingFlow sets it; it is part of the purchased event label.
     */
    var proScreenNumber: Int = 5
    /**
     * Stays "purchased" until launchBillingFlow sets it; a cancellation is logged only when it
     * differs from that value.
     */
    var eventName: String
    init {

        this.eventName = "purchased"
        this.activity = activity
        this.callback = callback
        // A single DeviceUsageTracker is shared, created only by the first manager that finds
        // none.
        if (DeviceUsageTracker.instance == null) {
            DeviceUsageTracker.instance =
                DeviceUsageTracker(activity)
        }
        preferences = DeviceUsageTracker.instance!!
        // Builds the billing client, then connects it when it is not ready yet.
        val builder = BillingClient.Builder(activity)
        builder.a = PendingPurchasesParams()
        builder.c = this
        if (builder.c == null) {
            throw IllegalArgumentException("Please provide a valid listener for purchases updates.")
        }
        if (builder.a == null) {
            throw IllegalArgumentException("Pending purchases for one-time products must be supported.")
        }
        val pendingPurchases = builder.a as PendingPurchasesParams
        val client: BillingClientImpl = if (builder.c != null) {
            val listener = builder.c as SubscriptionManager
            if (builder.a()) n1.n_2(pendingPurchases, activity, listener) else BillingClientImpl(pendingPurchases, activity, listener)
        } else {
            if (builder.a()) n1.n_2(pendingPurchases, activity) else BillingClientImpl(pendingPurchases, activity)
        }
        billingClient = client
        // Connection is started only when the new client is not ready yet; BillingSetupListener
        // receives the setup result.
        if (!client.isReady()) {
            client.startConnection(BillingSetupListener(this))
        }
    }

    /**
     * Takes the token from the purchase JSON, preferring "token" and falling back to
     * "purchaseToken", and gets an empty string when both are missing. The answer goes to
     * onAcknowledgePurchaseResponse of a new BillingCallbacks.
     */
    fun acknowledgePurchase(purchase: Purchase) {
        val purchaseJson: JSONObject = purchase.c
        val purchaseToken = purchaseJson.optString("token", purchaseJson.optString("purchaseToken"))
        if (purchaseToken == null) {
            throw IllegalArgumentException("Purchase token must be set")
        }

        val params = AcknowledgePurchaseParams()
        params.p = purchaseToken

        // Without a client the request is dropped, and neither success nor failure is posted.
        if (this.isClientNull()) {
            return
        }
        this.billingClient!!.acknowledgePurchase(
            params,
            BillingCallbacks(this)
        )
    }

    /**
     * Posting the task keeps callback and dialog work on the UI thread, whatever thread the
     * billing answer came on.
     */
    fun notifyPurchaseSuccess() {
        val task = PurchaseUiTask(this, 0)
        activity.runOnUiThread(task)
    }

    fun isClientNull(): Boolean {

        if (this.billingClient == null)
            return true
        else
            return false

    }

    /**
     * False both when no client exists and when the client is not connected.
     */
    val isReady: Boolean get() {
        return if (this.isClientNull()) false else this.billingClient!!.isReady()
    }

    /**
     * Returns true at the first purchase whose state is 1 (purchased) and whose products include a
     * plan ID, checked in the order weekly, monthly, yearly, yearly.discount; later purchases are
     * not examined. For example, a purchased monthly plan that is already acknowledged posts
     * success and sets the monthly limit. An unacknowledged one records "monthly_continue_click"
     * and starts acknowledgement instead.
     */
    fun handlePurchases(purchases: List<Purchase>?): Boolean {
        if (purchases != null && purchases.size > 0) {
            for (purchase in purchases) {
                val purchaseState = purchase.getPurchaseState()
                val purchaseJson = purchase.c
                val usageTracker = preferences
                if (purchaseState == 1 && purchase.getProducts().contains("fa.ai.image.weekly")) {
                    // A missing "acknowledged" field counts as acknowledged because of the true
                    // default.
                    if (purchaseJson.optBoolean("acknowledged", true)) {
                        notifyPurchaseSuccess()
                        usageTracker.setMaxDailyUsage(usageTracker.weeklyPlanLimit)
                    } else {
                        continueClickEvent = "weekly_continue_click"
                        acknowledgePurchase(purchase)
                    }
                    return true
                } else if (purchase.getPurchaseState() == 1 && purchase.getProducts().contains("fa.ai.image.monthly")) {
                    if (purchaseJson.optBoolean("acknowledged", true)) {
                        notifyPurchaseSuccess()
                        usageTracker.setMaxDailyUsage(usageTracker.monthlyPlanLimit)
                    } else {
                        continueClickEvent = "monthly_continue_click"
                        acknowledgePurchase(purchase)
                    }
                    return true
                } else if (purchase.getPurchaseState() == 1 && purchase.getProducts().contains("fa.ai.image.yearly")) {
                    if (purchaseJson.optBoolean("acknowledged", true)) {
                        notifyPurchaseSuccess()
                        usageTracker.setMaxDailyUsage(usageTracker.yearlyPlanLimit)
                    } else {
                        continueClickEvent = "yearly_continue_click"
                        acknowledgePurchase(purchase)
                    }
                    return true
                } else if (purchase.getPurchaseState() == 1 && purchase.getProducts().contains("fa.ai.image.yearly.discount")) {
                    if (purchaseJson.optBoolean("acknowledged", true)) {
                        notifyPurchaseSuccess()
                        // The discounted yearly plan gets the same yearly limit as the regular
                        // yearly plan.
                        usageTracker.setMaxDailyUsage(usageTracker.yearlyPlanLimit)
                    } else {
                        continueClickEvent = "yearly_offer_continue_click"
                        acknowledgePurchase(purchase)
                    }
                    return true
                }
            }
        }
        // A null or empty list, or one with no purchased plan, gives false, and
        // onQueryPurchasesResponse then posts the failure task.
        return false
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, list: List<Purchase>?) {
        // In the billing library, 0 means OK and 1 means the user cancelled; other codes are
        // ignored here.
        if (billingResult.responseCode == 0) {
            handlePurchases(list)
        } else if (billingResult.responseCode == 1) {
            // A cancellation is logged only after launchBillingFlow has set a custom event name,
            // and never in test mode.
            if (!(this.eventName == "purchased") && !AppUtils.isTestMode) {
                AppUtils.logEvent(activity, "subscrption_cancelled", this.eventName)
            }
        }
    }

    fun launchBillingFlow(details: SkuDetails?, eventName: String, proScreenNumber: Int, dialog: Dialog?) {
        // These values are stored before the client check, so the callbacks see them even when no
        // flow is launched.
        this.eventName = eventName
        this.proScreenNumber = proScreenNumber
        this.dialog = dialog

        if (this.billingClient != null) {
            val skuDetailsList = java.util.ArrayList<SkuDetails?>()
            // A null details value makes the !! throw before any flow parameters are built.
            skuDetailsList.add(details!!)
            // Validates the SKU list before the flow parameters are built.
            val hasDetails = !skuDetailsList.isEmpty()
            if (!hasDetails) {
                throw IllegalArgumentException("Details of the products must be provided.")
            }
            if (!hasDetails) {
                throw NullPointerException()
            }
            if (skuDetailsList.contains(null)) {
                throw IllegalArgumentException("SKU cannot be null.")
            }
            if (skuDetailsList.size > 1) {
                val first = skuDetailsList[0] as SkuDetails
                val type = first.getType()
                val size = skuDetailsList.size
                for (i in 0 until size) {
                    val other = skuDetailsList[i] as SkuDetails
                    // Entries of type "play_pass_subs" are exempt from both the type match and the
                    // package match.
                    if (type != "play_pass_subs" && other.getType() != "play_pass_subs" && type != other.getType()) {
                        throw IllegalArgumentException("SKUs should have the same type.")
                    }
                }
                val packageName = first.b.optString("packageName")
                val skuCount = skuDetailsList.size
                for (i in 0 until skuCount) {
                    val other = skuDetailsList[i] as SkuDetails
                    if (type != "play_pass_subs" && other.getType() != "play_pass_subs"
                        && packageName != other.b.optString("packageName")) {
                        throw IllegalArgumentException("All SKUs must have the same package name.")
                    }
                }
            }
            val flowParams = BillingFlowParams()
            flowParams.a = hasDetails && !(skuDetailsList[0] as SkuDetails).b.optString("packageName").isEmpty()
            flowParams.b = null
            flowParams.c = null
            val hasOldSku = if (TextUtils.isEmpty(null) && TextUtils.isEmpty(null)) 0 else 1
            val hasExternalId = !TextUtils.isEmpty(null)
            if (hasOldSku != 0 && hasExternalId) {
                throw IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.")
            }
            val updateParams = BillingFlowParams.SubscriptionUpdateParams()
            updateParams.b = null
            updateParams.a = 0
            updateParams.c = null
            flowParams.d = updateParams
            flowParams.f = java.util.ArrayList(skuDetailsList)
            flowParams.g = false
            flowParams.e = zzco.zzl()
            // The outcome of the flow arrives later in onPurchasesUpdated, not from this call.
            this.billingClient.launchBillingFlow(activity, flowParams)
        }
    }
}
