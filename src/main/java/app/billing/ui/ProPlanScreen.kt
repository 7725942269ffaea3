/*
 * Backs a subscription paywall. It creates a SubscriptionManager with itself as listener, keeps
 * the product details that arrive, and records purchase outcomes in the shared AppPrefs and
 * SubscriptionState. Views are assigned from outside, then repainted by highlightPlan after
 * TierClickListener sets selectedPlan, while setupProOptions fills an auto-scrolling feature
 * strip. Companion functions turn store price strings into per-period prices and whole-number
 * discount percentages. A failed purchase posts a PurchaseTaskRunnable that reports cancellation
 * two seconds later unless a success has set the flag by then.
 */
package app.billing.ui

import android.content.Context
import android.os.Handler
import android.util.Log
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.billing.BillingListener
import app.billing.SubscriptionManager
import app.ui.ProOptionsAdapter
import app.ui2.AppConfig
import app.ui2.AppPrefs
import app.ui2.PurchaseEvent
import app.ui2.SubscriptionState
import com.android.billingclient.api.SkuDetails
import com.example.dreamify.R
import com.example.dreamify.models.ProOptionsModelClass
import com.example.dreamify.util.AutoScrollViewClass
import java.util.regex.Pattern

class ProPlanScreen(val activity: AppCompatActivity) : BillingListener  {

    /**
     * View fields stay null until the host assigns them; highlightPlan dereferences the three plan
     * layouts with !!, so those must be set before any plan is highlighted.
     */
    var continueButton: TextView? = null
    var monthlyTxt: TextView? = null
    var quarterlyTxt: TextView? = null
    var lifetimeTxt: TextView? = null
    var progressImage: ImageView? = null
    var firstPlanLayout: RelativeLayout? = null
    var secondPlanLayout: RelativeLayout? = null
    var thirdPlanLayout: RelativeLayout? = null
    var fourthPlanView: TextView? = null
    var fifthPlanView: TextView? = null
    var privacyText: TextView? = null
    var termsText: TextView? = null
    lateinit var proDescription: TextView
    /**
     * Each is filled by its BillingListener callback once SubscriptionManager reports it, and is
     * null until then.
     */
    var yearlySkuDetails: SkuDetails? = null
    var monthlySkuDetails: SkuDetails? = null
    var weeklySkuDetails: SkuDetails? = null
    /**
     * Plan 1 is the default; TierClickListener overwrites it with 1, 2 or 3.
     */
    var selectedPlan = 1
    var proScreenNumber = 6

    // Dependencies
    lateinit var prefHelper: AppPrefs

    /**
     * Kotlin runs property initialisers and init blocks in declaration order, so prefHelper is set
     * before billingManager is built and handed this as its listener.
     */
    init {
        // Create the shared preferences helper on first use
        if (AppPrefs.instance == null || AppPrefs.sharedPreferences == null) {
            // A fresh AppPrefs replaces any existing instance whenever either static is missing,
            // but an already opened SharedPreferences is kept; only a missing one is opened under
            // the app-name key in private mode.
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
    }

    override fun onMonthlyDetails(details: SkuDetails) {
        monthlySkuDetails = details
    }

    override fun onYearlyDetails(details: SkuDetails) {
        yearlySkuDetails = details
    }

    override fun onWeeklyDetails(details: SkuDetails) {
        weeklySkuDetails = details
    }

    override fun onPurchaseSuccess() {
        prefHelper.setPurchasedSubscription(true)
        SubscriptionState.setBillingState(PurchaseEvent.PURCHASED_SUCCESSFULLY)
    }

    override fun onPurchaseFailed() {
        prefHelper.setPurchasedSubscription(false)

        // The flag is cleared first so the runnable, run two seconds later on the calling thread's
        // looper, can check it; if onPurchaseSuccess sets it in that window, no cancellation event
        // is emitted.
        Handler().postDelayed(PurchaseTaskRunnable(this, 1), 2000)
    }

    companion object {

        private val TAG = "TAG"

        /**
         * Keeps only digits and dots, divides by 12 and formats with two decimals: "$59.99" gives
         * 4.999 and returns "5.00"; anything unparsable, such as an empty result or two dots,
         * returns "0".
         */
        @JvmStatic
        fun formatMonthlyPrice(value: String): String {
            try {
                val pattern = Pattern.compile("[^0-9.]")
                val matcher = pattern.matcher(value)
                val valueWithoutCurrency = matcher.replaceAll("")
                val resultPrice = valueWithoutCurrency.toDouble() / 12
                return String.format("%.2f", resultPrice)
            } catch (e: Exception) {
                return "0"
            }
        }

        /**
         * Same stripping but divides by 4: "$24.99" gives 6.2475 and returns "6.25".
         */
        @JvmStatic
        fun formatQuarterlyPrice(value: String): String {
            try {
                val pattern = Pattern.compile("[^0-9.]")
                val matcher = pattern.matcher(value)
                val valueWithoutCurrency = matcher.replaceAll("")
                val resultPrice = valueWithoutCurrency.toDouble() / 4
                return String.format("%.2f", resultPrice)
            } catch (e: Exception) {
                return "0"
            }
        }

        /**
         * Drops every non-digit, dots included, so prices become whole minor units; both strings
         * need the same number of fractional digits. "$9.99" and "$59.99" give 11988 and 5999, so
         * (11988 - 5999) * 100 / 11988 = 49 after integer division. A yearly price above twelve
         * months gives a negative result; null, digit-free or zero monthly input throws inside the
         * try and returns 0.
         */
        @JvmStatic
        fun calculateYearlyDiscount(monthlyPrice: String?, yearlyPrice: String?): Int {
            var finalResult = 0
            try {
                val udfPatternMonthly = Pattern.compile("[^0-9]")
                val udfMatcherMonthlyValue = udfPatternMonthly.matcher(monthlyPrice)
                val udfValueWithoutCurrencyMonthly = udfMatcherMonthlyValue.replaceAll("")
                val originalPrice = udfValueWithoutCurrencyMonthly.toInt() * 12

                val udfPatternYearly = Pattern.compile("[^0-9]")
                val udfMatcherYearlyValue = udfPatternYearly.matcher(yearlyPrice)
                val udfValueWithoutCurrencyYearly = udfMatcherYearlyValue.replaceAll("")
                val discountedPrice = udfValueWithoutCurrencyYearly.toInt()

                val discount = originalPrice - discountedPrice
                finalResult = (discount * 100) / originalPrice
                Log.d(TAG, "calculateDiscount: finalResult $finalResult")

            } catch (nfe: NumberFormatException) {
                Log.d(TAG, "calculateDiscount: NumberFormatException ${nfe.message}")
            } catch (ex: IndexOutOfBoundsException) {
                Log.d(TAG, "calculateDiscount: Exception${ex.message}")
            } catch (e: Exception) {
                Log.d(TAG, "calculateDiscount: Exception${e.message}")
            }

            return finalResult
        }

        /**
         * Same as calculateYearlyDiscount with four monthly prices as the base: "$9.99" and
         * "$24.99" give 3996 and 2499, so 1497 * 100 / 3996 = 37; failures return 0.
         */
        @JvmStatic
        fun calculateQuarterlyDiscount(monthlyPrice: String?, yearlyPrice: String?): Int {
            var finalResult = 0
            try {
                val udfPatternMonthly = Pattern.compile("[^0-9]")
                val udfMatcherMonthlyValue = udfPatternMonthly.matcher(monthlyPrice)
                val udfValueWithoutCurrencyMonthly = udfMatcherMonthlyValue.replaceAll("")
                val originalPrice = udfValueWithoutCurrencyMonthly.toInt() * 4

                val udfPatternYearly = Pattern.compile("[^0-9]")
                val udfMatcherYearlyValue = udfPatternYearly.matcher(yearlyPrice)
                val udfValueWithoutCurrencyYearly = udfMatcherYearlyValue.replaceAll("")
                val discountedPrice = udfValueWithoutCurrencyYearly.toInt()

                val discount = originalPrice - discountedPrice
                finalResult = (discount * 100) / originalPrice
                Log.d(TAG, "calculateDiscount: finalResult $finalResult")

            } catch (nfe: NumberFormatException) {
                Log.d(TAG, "calculateDiscount: NumberFormatException ${nfe.message}")
            } catch (ex: IndexOutOfBoundsException) {
                Log.d(TAG, "calculateDiscount: Exception${ex.message}")
            } catch (e: Exception) {
                Log.d(TAG, "calculateDiscount: Exception${e.message}")
            }

            return finalResult
        }
    }

    /**
     * Concatenates, in order, every ASCII letter and currency-symbol character, dropping digits,
     * spaces and punctuation: "US$ 4.99" yields "US$", a bare number yields an empty string, and
     * null comes back only if matching throws.
     */
    fun extractCurrencySymbols(priceText: String): String? {
        var priceTxt: String?
        try {
            val pattern = Pattern.compile("[a-zA-Z¥$€£₹\\p{Sc}]") // Looks for letters and currency symbols
            val matcher = pattern.matcher(priceText)
            val extractedSymbols = StringBuilder()
            while (matcher.find()) {
                extractedSymbols.append(matcher.group())
            }
            priceTxt = extractedSymbols.toString()
        } catch (e: Exception) {
            priceTxt = null
        }
        return priceTxt
    }


    /**
     * Builds five fixed feature entries from string and drawable resources, shows them in a
     * horizontal LinearLayoutManager, and starts the view scrolling forward with looping enabled.
     */
    fun setupProOptions(autoScrollView: AutoScrollViewClass) {
        val proList = ArrayList<ProOptionsModelClass>()
        proList.add(ProOptionsModelClass(activity.getString(R.string.no_ads), R.drawable.ic_pro_a))
        proList.add(
            ProOptionsModelClass(
                activity.getString(R.string.enable_audio_meditation),
                R.drawable.ic_pro_b
            )
        )
        proList.add(
            ProOptionsModelClass(
                activity.getString(R.string.embed_your_photos_in_the_content),
                R.drawable.ic_pro_c
            )
        )
        proList.add(
            ProOptionsModelClass(
                activity.getString(R.string.background_music_choice_upgrade),
                R.drawable.ic_pro_d
            )
        )
        proList.add(
            ProOptionsModelClass(
                activity.getString(R.string.exclusive_content),
                R.drawable.ic_pro_e
            )
        )

        val adapter = ProOptionsAdapter(proList)
        autoScrollView.setLayoutManager(LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false))
        autoScrollView.setAdapter(adapter)

        // Start auto-scrolling forward at the current speed
        val speed = autoScrollView.scrollSpeed
        autoScrollView.reverseScroll = false
        autoScrollView.scrollSpeed = speed
        autoScrollView.autoRunning = true
        // reverseLayout is made to match reverseScroll; with the LinearLayoutManager set just
        // above, the first branch is the one taken here.
        val layoutManager = autoScrollView.layoutManager
        if (layoutManager is LinearLayoutManager) {
            layoutManager.reverseLayout = autoScrollView.reverseScroll
        } else {
            (layoutManager as StaggeredGridLayoutManager?)?.reverseLayout = autoScrollView.reverseScroll
        }
        autoScrollView.startScroll()

        autoScrollView.setLoopEnabled(true)
        autoScrollView.start(0)
    }

    /**
     * Gives the chosen plan layout the selected background and the other two the selector
     * background; the fourth view gets the selected badge only for plan 2, the fifth only for plan
     * 3. Numbers outside 1 to 3 return early, leaving all views and the button text untouched.
     */
    fun highlightPlan(planNumber: Int) {
        when (planNumber) {
            1 -> {
                // Plan 1 selected
                firstPlanLayout!!.setBackgroundResource(R.drawable.bg_pro_pricing_selected)
                secondPlanLayout!!.setBackgroundResource(R.drawable.bg_pro_pricing_selector)
                thirdPlanLayout!!.setBackgroundResource(R.drawable.bg_pro_pricing_selector)
                fourthPlanView?.setBackgroundResource(R.drawable.bg_pro_badge_unselected)
                fifthPlanView?.setBackgroundResource(R.drawable.bg_pro_badge_unselected)
            }

            2 -> {
                // Plan 2 selected
                firstPlanLayout!!.setBackgroundResource(R.drawable.bg_pro_pricing_selector)
                secondPlanLayout!!.setBackgroundResource(R.drawable.bg_pro_pricing_selected)
                thirdPlanLayout!!.setBackgroundResource(R.drawable.bg_pro_pricing_selector)
                fourthPlanView?.setBackgroundResource(R.drawable.bg_pro_badge_selected)
                fifthPlanView?.setBackgroundResource(R.drawable.bg_pro_badge_unselected)


            }

            3 -> {
                // Plan 3 selected
                firstPlanLayout!!.setBackgroundResource(R.drawable.bg_pro_pricing_selector)
                secondPlanLayout!!.setBackgroundResource(R.drawable.bg_pro_pricing_selector)
                thirdPlanLayout!!.setBackgroundResource(R.drawable.bg_pro_pricing_selected)
                fourthPlanView?.setBackgroundResource(R.drawable.bg_pro_badge_unselected)
                fifthPlanView?.setBackgroundResource(R.drawable.bg_pro_badge_selected)


            }

            else -> return
        }

        // Reached only for plans 1 to 3, so the label is reset on each valid highlight.
        continueButton?.let {
            it.text = "Continue"
        }
    }

    fun logEvent(mContext: AppCompatActivity, eventMessage: String) {
        AppConfig.logFirebaseEvent(mContext, eventMessage)
    }
}
