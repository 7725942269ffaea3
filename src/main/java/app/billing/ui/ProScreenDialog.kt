/*
 * Builds and shows a full-screen subscription dialog that offers a weekly and a monthly plan. The
 * same object acts as the billing listener that keeps the product details to buy. The constructor
 * makes sure the shared AppPrefs exists, then starts a SubscriptionManager with this object as
 * listener; its callbacks fill weeklyDetails and monthlyDetails. showProScreen inflates the
 * layout, fills prices from the stored price tags and wires the helper listeners, which read and
 * write selectedPlan, proScreenNumber and the view fields on this object. Purchase results set
 * AppPrefs.isPurchasedSubscription and push a PurchaseEvent into SubscriptionState, which the
 * shown dialog observes.
 */
package app.billing.ui

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.billing.BillingListener
import app.billing.SubscriptionManager
import app.home.callbacks.CallbackObserver
import app.ui2.AppConfig
import app.ui2.AppPrefs
import app.ui2.PurchaseEvent
import app.ui2.SubscriptionState
import com.android.billingclient.api.SkuDetails
import com.example.dreamify.R
import androidx.appcompat.app.AppCompatActivity
import app.observers.DialogObserver
import java.util.regex.Pattern

class ProScreenDialog(val activity: AppCompatActivity) : BillingListener {
    var promoImage: ImageView? = null
    /**
     * Passed to launchBillingFlow as the screen number. It stays 6 until showProScreen sets it to
     * 1.
     */
    var proScreenNumber = 6
    /**
     * 1 means weekly and 2 means monthly. PurchaseClickListener treats any value other than 1 as
     * monthly.
     */
    var selectedPlan = 2
    var weeklyCard: RelativeLayout? = null
    var monthlyCard: RelativeLayout? = null
    var continueButton: TextView? = null
    var termsLink: TextView? = null
    var privacyLink: TextView? = null
    /**
     * Assigned only inside showProScreen, so reading it before that call throws.
     */
    lateinit var discountTag: TextView
    /**
     * Filled by the weekly and monthly callbacks. While still null, a continue click shows the
     * error toast instead of starting a purchase.
     */
    var weeklyDetails: SkuDetails? = null
    var monthlyDetails: SkuDetails? = null
    /**
     * Assigned a new manager in init, so it is non-null after construction even though the type
     * allows null.
     */
    val billing: SubscriptionManager?
    lateinit var prefHelper: AppPrefs

    /**
     * Creates the shared AppPrefs singleton when either it or its preferences are missing, so
     * the !! below holds.
     */
    init {
        if (AppPrefs.instance == null || AppPrefs.sharedPreferences == null) {
            AppPrefs.instance = AppPrefs().also {
                if (AppPrefs.sharedPreferences == null) {
                    AppPrefs.sharedPreferences = activity.getSharedPreferences(activity.getString(R.string.pref_file_name), Context.MODE_PRIVATE)
                }
            }
        }
        prefHelper = AppPrefs.instance!!
        billing = SubscriptionManager(activity, this)
    }

    /**
     * Repeats the init's AppPrefs check against the given activity before reading the singleton.
     * Any exception in the setup stops the remaining steps and is only printed, so a failure can
     * leave the dialog unshown.
     */
    fun showProScreen(appCompatActivity: AppCompatActivity) {
        proScreenNumber = 1
        if (AppPrefs.instance == null || AppPrefs.sharedPreferences == null) {
            AppPrefs.instance = AppPrefs().also {
                if (AppPrefs.sharedPreferences == null) {
                    AppPrefs.sharedPreferences = appCompatActivity.getSharedPreferences(appCompatActivity.getString(R.string.pref_file_name), Context.MODE_PRIVATE)
                }
            }
        }
        prefHelper = AppPrefs.instance!!
        try {
            val dialog = Dialog(appCompatActivity)
            try {
                // ColorDrawable(0) is fully transparent, so only the layout's own backgrounds
                // show.
                dialog.window!!.setBackgroundDrawable(ColorDrawable(0))
            } catch (ignored: Exception) {
            }
            // Requested before setContentView.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(R.layout.dialog_proscreen_with_plans)
            try {
                // -1 is MATCH_PARENT for both width and height, which makes the dialog
                // full-screen.
                dialog.window!!.setLayout(-1, -1)
            } catch (ignored: Exception) {
            }
            promoImage = dialog.findViewById<View>(R.id.promoImage) as ImageView?
            promoImage?.visibility = View.INVISIBLE
            // The promo image, which is also the close control, stays hidden for 3000 ms.
            // ProScreenTask mode 0 then makes it visible.
            Handler(Looper.getMainLooper()).postDelayed(ProScreenTask(this, 0), 3000)
            logEvent(appCompatActivity, "pro_screen_1_Showed")
            weeklyCard = dialog.findViewById<View>(R.id.weekly_card) as RelativeLayout?
            monthlyCard = dialog.findViewById<View>(R.id.monthly_card) as RelativeLayout?
            continueButton = dialog.findViewById<View>(R.id.continueBtn) as TextView?
            termsLink = dialog.findViewById<View>(R.id.termsLink) as TextView?
            privacyLink = dialog.findViewById<View>(R.id.privacyPolicyLink) as TextView?
            discountTag = dialog.findViewById(R.id.discount_tag)
            // These casts are non-null, so a missing view throws and the outer catch ends the
            // setup.
            val yearlyPriceView = dialog.findViewById<View>(R.id.price_yearly) as TextView
            val weeklyPriceView = dialog.findViewById<View>(R.id.price_weekly) as TextView
            val saveView = dialog.findViewById<View>(R.id.save_text) as TextView
            // Falls back to a fixed label when the stored weekly tag is null or empty.
            weeklyPriceView.text = if (TextUtils.isEmpty(AppPrefs.weeklyPriceTag)) "6.99$" else AppPrefs.weeklyPriceTag
            val monthlyPriceView = dialog.findViewById<View>(R.id.state_monthly_price) as TextView
            // With a yearly tag, the monthly line shows the tag's currency marks plus a twelfth of
            // the price. For example, "$28.99" gives "$ 2.42 /Month".
            if (!TextUtils.isEmpty(AppPrefs.yearlyPriceTag)) {
                yearlyPriceView.text = AppPrefs.yearlyPriceTag
                monthlyPriceView.text = StringBuilder().append(
                    try {
                        // Collects every letter and currency sign in the tag in order, so "USD
                        // 28.99" yields "USD".
                        val pattern =
                            Pattern.compile("[a-zA-Z¥$€£₹\\p{Sc}]")
                        val matcher = pattern.matcher(AppPrefs.yearlyPriceTag)
                        val symbols = StringBuilder()
                        while (matcher.find()) {
                            symbols.append(matcher.group())
                        }
                        symbols.toString()
                    } catch (ignored: Exception) {
                        null
                    }
                ).append(' ').append(monthlyPrice(AppPrefs.yearlyPriceTag!!)).append(" /Month")
                    .toString()
                // Expects monthlyPriceTag to be set whenever yearlyPriceTag is. The shown
                // percentage compares four monthly prices with the yearly one.
                saveView.text = (
                    StringBuilder().append("Save ").append(
                        calculateDiscount(
                            AppPrefs.monthlyPriceTag!!, AppPrefs.yearlyPriceTag!!
                        )
                    ).append('%').toString()
                )
            } else {
                yearlyPriceView.text = "28.99$"
            }
            discountTag.text = appCompatActivity.resources.getString(R.string.proscreen2_sale)
            // Mode 0 logs proscreen_1_cancel and dismisses the dialog.
            promoImage?.setOnClickListener(CancelClickListener(appCompatActivity, dialog, 0))
            termsLink?.setOnClickListener(LinkClickListener(appCompatActivity, 1))
            privacyLink?.setOnClickListener(LinkClickListener(appCompatActivity, 0))
            // Monthly is preselected on every show. The card backgrounds stay as the layout draws
            // them until a card is clicked.
            selectedPlan = 2
            // The weekly card maps to plan 1 through mode 0; the monthly card maps to plan 2
            // through mode 1.
            weeklyCard?.setOnClickListener(PlanSelectListener(this, appCompatActivity, 0))
            monthlyCard?.setOnClickListener(PlanSelectListener(this, appCompatActivity, 1))
            (dialog.findViewById<View>(R.id.continueButton) as ConstraintLayout?)
                ?.setOnClickListener(PurchaseClickListener(appCompatActivity, this, dialog))
            // The flags are set after show(). With both false, the back key and outside touches do
            // not close the dialog, which leaves the promo image as its close control here.
            dialog.show()
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            // Fires on any dismissal, including one that follows a purchase. It logs
            // pro_screen4_cancel and runs AppConfig.premiumDismissAction.
            dialog.setOnDismissListener(ProScreenDismissListener(this, appCompatActivity, 0))
            logEvent(appCompatActivity, "pro_screen4_show")
            // The activity is passed as owner, so billing state changes reach a DialogObserver
            // that holds this dialog.
            SubscriptionState.billingState.observe(
                appCompatActivity, CallbackObserver(5, DialogObserver(3, dialog, this))
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onMonthlyDetails(details: SkuDetails) {
        monthlyDetails = details
    }

    /**
     * This screen offers no yearly plan, so yearly details are ignored.
     */
    override fun onYearlyDetails(details: SkuDetails) {}
    override fun onYearlyDiscountDetails(details: SkuDetails) {}

    override fun onWeeklyDetails(details: SkuDetails) {
        weeklyDetails = details
    }

    override fun onPurchaseSuccess() {
        // The flag is stored before the state is broadcast, so observers reading AppPrefs
        // already see the purchase.
        AppPrefs.isPurchasedSubscription = true
        SubscriptionState.setBillingState(PurchaseEvent.PURCHASED_SUCCESSFULLY)
    }

    /**
     * Clears the flag, then after 2000 ms ProScreenTask mode 1 reports a user cancel, unless
     * onPurchaseSuccess sets the flag in between. Handler() binds to the calling thread's Looper,
     * so the calling thread must have one.
     */
    override fun onPurchaseFailed() {
        AppPrefs.isPurchasedSubscription = false
        Handler().postDelayed(ProScreenTask(this, 1), 2000)
    }

    /**
     * Every event from these screens goes through AppConfig.logFirebaseEvent.
     */
    fun logEvent(mContext: AppCompatActivity, eventMessage: String) {
        AppConfig.logFirebaseEvent(mContext, eventMessage)
    }

    /**
     * Highlights the chosen card and makes the other one transparent. 1 is weekly, 2 is monthly,
     * and any other value returns without changes. Both cards must have been found, or the !!
     * throws.
     */
    fun selectPlan(plan: Int) {
        val selectedCard: RelativeLayout?
        val otherCard: RelativeLayout?
        if (plan != 1) {
            if (plan != 2) {
                return
            }
            selectedCard = monthlyCard
            otherCard = weeklyCard
        } else {
            selectedCard = weeklyCard
            otherCard = monthlyCard
        }
        selectedCard!!.setBackgroundResource(R.drawable.proscreen_card_backround)
        otherCard!!.setBackgroundResource(R.drawable.proscreen_card_transparent_backround)
        // The label is only set when the continue text view exists.
        val button = continueButton ?: return
        button.text = "Continue"
    }

    companion object {
        // Percentage by which the second price undercuts four times the first one
        fun calculateDiscount(firstPrice: String, secondPrice: String): Int {
            var discount = 0
            try {
                // Each price is cut to its digits, so "$9.99" becomes 999 and four times that is
                // 3996. With "$28.99" as the second price: (3996 - 2899) * 100 / 3996 = 27 after
                // integer division.
                val firstPattern = Pattern.compile("[^0-9]")
                val firstDigits = firstPattern.matcher(firstPrice).replaceAll("")
                val first = Integer.parseInt(firstDigits)
                val fourTimesFirst = first * 4
                val secondPattern = Pattern.compile("[^0-9]")
                val secondDigits = secondPattern.matcher(secondPrice).replaceAll("")
                // Int division truncates toward zero. A first price of 0 throws
                // ArithmeticException, which the last catch turns into 0.
                discount = (fourTimesFirst - Integer.parseInt(secondDigits)) * 100 / fourTimesFirst
                Log.d("TAG", "calculateDiscount: finalResult $discount")
                return discount
            } catch (e: NumberFormatException) {
                // An empty or overflowing digit string fails parseInt, and the result is 0.
                val message = StringBuilder()
                message.append("calculateDiscount: NumberFormatException ")
                Log.d("TAG", message.append(e.message).toString())
                return 0
            } catch (e: IndexOutOfBoundsException) {
                val message = StringBuilder()
                message.append("calculateDiscount: Exception")
                Log.d("TAG", message.append(e.message).toString())
                return 0
            } catch (e: Exception) {
                val message = StringBuilder()
                message.append("calculateDiscount: Exception")
                Log.d("TAG", message.append(e.message).toString())
                return 0
            }
        }

        /**
         * Strips everything but digits and dots, divides by 12 and formats two decimals, so
         * "$28.99" gives "2.42". String.format uses the default locale here, so the separator may
         * be a comma.
         */
        fun monthlyPrice(yearlyPrice: String): String {
            try {
                return String.format(
                    "%.2f",
                    *arrayOf<Any>(
                        Pattern.compile("[^0-9.]").matcher(yearlyPrice).replaceAll("").toDouble() / 12.0
                    )
                )
            } catch (ignored: Exception) {
                return "0"
            }
        }
    }
}
