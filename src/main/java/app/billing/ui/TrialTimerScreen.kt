/*
 * Backs a timed trial offer. A SubscriptionManager created with this screen as listener delivers
 * product details, of which only the discounted yearly ones are kept, and purchase outcomes update
 * the AppPrefs flag and SubscriptionState as on ProPlanScreen. setupTrialTimer gets an
 * activity-scoped ProViewModel and starts a ten-minute countdown only when no start time is
 * stored, and calculateTrialDiscount turns two price strings into a percentage.
 */
package app.billing.ui

import android.content.Context
import android.os.Handler
import android.util.Log
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.billing.BillingListener
import app.billing.SubscriptionManager
import app.timer.ProViewModel
import app.ui2.AppConfig
import app.ui2.AppPrefs
import app.ui2.PurchaseEvent
import app.ui2.SubscriptionState
import app.viewmodel.ProViewModelFactory
import com.android.billingclient.api.SkuDetails
import com.example.dreamify.R
import androidx.work.WorkManager
import java.util.regex.Pattern

class TrialTimerScreen(val activity: AppCompatActivity) : BillingListener {

    var titleText: TextView? = null
    var subtitleText: TextView? = null
    var priceText: TextView? = null
    var discountText: TextView? = null
    var timerText: TextView? = null
    var ctaText: TextView? = null
    var footerText: TextView? = null

    lateinit var trialViewModel: ProViewModel
    /**
     * Plan 2 is preselected; nothing in this class changes it.
     */
    var selectedPlan = 2
    var progressImage: ImageView? = null
    var skuDetails: SkuDetails? = null

    lateinit var prefHelper: AppPrefs

    /**
     * Declared before billingManager, so prefHelper is set before the manager is given this; an
     * already opened SharedPreferences is kept when a new AppPrefs is made.
     */
    init {
        // Create the shared preferences helper on first use
        if (AppPrefs.instance == null || AppPrefs.sharedPreferences == null) {
            val newInstance = AppPrefs()
            if (AppPrefs.sharedPreferences == null) {
                AppPrefs.sharedPreferences =
                    activity.getSharedPreferences(activity.getString(R.string.app_name), Context.MODE_PRIVATE)
            }
            AppPrefs.instance = newInstance
        }
        prefHelper = AppPrefs.instance!!
    }

    val billingManager: SubscriptionManager = SubscriptionManager(activity, this)

    override fun onYearlyDiscountDetails(details: SkuDetails) {
        this.skuDetails = details
    }

    override fun onMonthlyDetails(details: SkuDetails) {
        // Not used
    }

    override fun onYearlyDetails(details: SkuDetails) {
        // Not used
    }

    override fun onWeeklyDetails(details: SkuDetails) {
        // Not used
    }

    override fun onPurchaseSuccess() {
        prefHelper.setPurchasedSubscription(true)
        SubscriptionState.setBillingState(PurchaseEvent.PURCHASED_SUCCESSFULLY)
    }

    override fun onPurchaseFailed() {
        prefHelper.setPurchasedSubscription(false)
        // Rechecks the flag after two seconds on the calling thread's looper, so a success
        // arriving in that window suppresses the cancellation event.
        Handler().postDelayed(TrialPurchaseTask(this, 1), 2000)
    }

    companion object {

        /**
         * Drops all non-digits, dots included, and returns how far the second price is below the
         * first, in whole percent: "$19.99" and "$9.99" give (1999 - 999) * 100 / 1999 = 50. A
         * zero original price is logged and skipped, and null or unparsable input is caught; both
         * return 0.
         */
        @JvmStatic
        fun calculateTrialDiscount(original: String?, discounted: String?): Int {
            var result = 0
            try {
                val udfPatternOriginal = Pattern.compile("[^0-9]")
                val udfMatcherOriginalValue = udfPatternOriginal.matcher(original)
                val udfValueWithoutCurrencyOriginal = udfMatcherOriginalValue.replaceAll("")
                val originalPrice = udfValueWithoutCurrencyOriginal.toInt()

                val udfPatternDiscounted = Pattern.compile("[^0-9]")
                val udfMatcherDiscountedValue = udfPatternDiscounted.matcher(discounted)
                val udfValueWithoutCurrencyDiscounted = udfMatcherDiscountedValue.replaceAll("")
                val discountedPrice = udfValueWithoutCurrencyDiscounted.toInt()

                if (originalPrice == 0) {
                    Log.d("TAG", "Original price cannot be zero.")
                } else {
                    val discount = originalPrice - discountedPrice
                    result = (discount * 100) / originalPrice
                    Log.d("TAG", "Discount Percentage: $result")
                }
            } catch (e: Exception) {
                Log.d("TAG", "Error calculating discount: ${e.message}")
            }
            return result
        }
    }

    fun setupTrialTimer() {
        // The factory gets its context and WorkManager before the provider asks it for a
        // ProViewModel; the provider is scoped to the activity's ViewModelStore, so repeat calls
        // reuse one instance.
        val manager = WorkManager.getInstance(activity)
        val viewModelFactory = ProViewModelFactory().also {
            it.context = activity
            it.manager = manager
        }
        val provider = ViewModelProvider(
            activity.viewModelStore,
            viewModelFactory,
            activity.defaultViewModelCreationExtras
        )
        trialViewModel = provider[ProViewModel::class.java]

        // Ensure timer is started if it hasn't been already
        val sharedPref = trialViewModel.prefs
        // A missing start_time reads as the default 0, so the timer starts only when none is
        // stored and later calls leave a running countdown alone.
        if (sharedPref.getLong(
                "start_time",
                0
            ) <= 0
        ) {
            // Start time and the 600000 ms (ten-minute) duration are saved before startTimer
            // receives the same length.
            sharedPref.edit().putLong("start_time", System.currentTimeMillis())
                .putLong("duration", 600000L).apply()
            trialViewModel.startTimer(600000)
        }
    }

    fun logEvent(mContext: AppCompatActivity, eventMessage: String) {
        AppConfig.logFirebaseEvent(mContext, eventMessage)
    }

}
