/*
 * Starts a subscription purchase when a pro screen's continue button is pressed. Each public
 * constructor fixes the mode, the screen number used in event names and the owner type, so the
 * cast in onClick matches. onClick checks the network, picks product details from the owner's
 * selectedPlan, turns ads off and calls launchBillingFlow with the dialog. When a manager or
 * details are missing, it either shows an error toast or returns silently.
 */
package app.billing.ui

import android.app.Dialog
import android.view.View
import app.billing.BillingListener
import androidx.appcompat.app.AppCompatActivity
import app.util.AppUtils

/**
 * Private, so the mode can only be paired with an owner type through the constructors below.
 */
class PurchaseClickListener private constructor(
    private val mode: Int,
    private val activity: AppCompatActivity,
    private val owner: BillingListener,
    private val screenNumber: Int,
    private val dialog: Dialog
) : View.OnClickListener {

    /**
     * ProScreenDialog uses mode 0, and its events read proscreen_1_...
     */
    constructor(
        activity: AppCompatActivity,
        screen: ProScreenDialog,
        dialog: Dialog
    ) : this(0, activity, screen as BillingListener, 1, dialog)

    /**
     * ProPlanScreen uses mode 1 with screen number 3.
     */
    constructor(
        activity: AppCompatActivity,
        screen: ProPlanScreen,
        dialog: Dialog
    ) : this(1, activity, screen as BillingListener, 3, dialog)

    /**
     * TrialTimerScreen uses mode 2 with screen number 2.
     */
    constructor(
        activity: AppCompatActivity,
        screen: TrialTimerScreen,
        dialog: Dialog
    ) : this(2, activity, screen as BillingListener, 2, dialog)

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                val screen = owner as ProScreenDialog
                // Without a network, only a toast appears and no billing call is made.
                if (!AppUtils.isNetworkAvailable(activity)) {
                    AppUtils.showToast(activity, "No internet!")
                    return
                }
                // Plan 1 buys weekly. Plan 2 and any other value buy monthly through identical
                // branches.
                when (screen.selectedPlan) {
                    2 -> {
                        // A missing or unready manager ends the click silently, without the error
                        // toast below.
                        val manager = screen.billing ?: return
                        if (!manager.isReady) return
                        // Logged before the details check, so the event is recorded even when the
                        // toast follows.
                        screen.logEvent(activity, "proscreen_${screenNumber}_fa.ai.image.monthly_continue")
                        val details = screen.monthlyDetails
                        if (details != null) {
                            // Ads are switched off before the billing flow opens.
                            AppUtils.adsEnabled = false
                            manager.launchBillingFlow(details, "purchased_monthly", screen.proScreenNumber, dialog)
                            return
                        }
                    }

                    1 -> {
                        val manager = screen.billing
                        // Here an unready manager or missing details fall through to the error
                        // toast, and nothing is logged.
                        if (manager != null && manager.isReady && screen.weeklyDetails != null) {
                            screen.logEvent(activity, "proscreen_${screenNumber}_fa.ai.image.weekly_continue")
                            AppUtils.adsEnabled = false
                            manager.launchBillingFlow(
                                screen.weeklyDetails!!,
                                "purchased_weekly",
                                screen.proScreenNumber,
                                dialog
                            )
                            return
                        }
                    }

                    else -> {
                        val manager = screen.billing ?: return
                        if (!manager.isReady) return
                        screen.logEvent(activity, "proscreen_${screenNumber}_fa.ai.image.monthly_continue")
                        val details = screen.monthlyDetails
                        if (details != null) {
                            AppUtils.adsEnabled = false
                            manager.launchBillingFlow(details, "purchased_monthly", screen.proScreenNumber, dialog)
                            return
                        }
                    }
                }
                // Reached when the chosen branch had no details, or when the weekly conditions
                // failed.
                AppUtils.showToast(activity, "Something went wrong")
            }

            1 -> {
                val screen = owner as ProPlanScreen
                if (!AppUtils.isNetworkAvailable(activity)) {
                    AppUtils.showToast(activity, "No internet!")
                    return
                }
                // Same scheme as mode 0, plus plan 3 for the yearly product.
                when (screen.selectedPlan) {
                    2 -> {
                        val manager = screen.billingManager ?: return
                        if (!manager.isReady) return
                        screen.logEvent(activity, "proscreen_${screenNumber}_fa.ai.image.monthly_continue")
                        val details = screen.monthlySkuDetails
                        if (details != null) {
                            AppUtils.adsEnabled = false
                            manager.launchBillingFlow(details, "purchased_monthly", screen.proScreenNumber, dialog)
                            return
                        }
                    }

                    3 -> {
                        val manager = screen.billingManager ?: return
                        if (!manager.isReady) return
                        screen.logEvent(activity, "proscreen_${screenNumber}_fa.ai.image.yearly_continue")
                        val details = screen.yearlySkuDetails
                        if (details != null) {
                            AppUtils.adsEnabled = false
                            manager.launchBillingFlow(details, "purchased_yearly", screen.proScreenNumber, dialog)
                            return
                        }
                    }

                    1 -> {
                        val manager = screen.billingManager
                        // Any failed check falls through to the toast without logging, as in mode
                        // 0's weekly branch.
                        if (manager != null && manager.isReady && screen.weeklySkuDetails != null) {
                            screen.logEvent(activity, "proscreen_${screenNumber}_fa.ai.image.weekly_continue")
                            AppUtils.adsEnabled = false
                            manager.launchBillingFlow(
                                screen.weeklySkuDetails!!,
                                "purchased_weekly",
                                screen.proScreenNumber,
                                dialog
                            )
                            return
                        }
                    }

                    else -> {
                        val manager = screen.billingManager ?: return
                        if (!manager.isReady) return
                        screen.logEvent(activity, "proscreen_${screenNumber}_fa.ai.image.monthly_continue")
                        val details = screen.monthlySkuDetails
                        if (details != null) {
                            AppUtils.adsEnabled = false
                            manager.launchBillingFlow(details, "purchased_monthly", screen.proScreenNumber, dialog)
                            return
                        }
                    }
                }
                // Reached when the chosen branch had no details, or when the weekly conditions
                // failed.
                AppUtils.showToast(activity, "Something went wrong")
            }

            else -> {
                val screen = owner as TrialTimerScreen
                if (!AppUtils.isNetworkAvailable(activity)) {
                    AppUtils.showToast(activity, "No internet!")
                    return
                }
                // Buys the discounted yearly offer whatever plan is set. Here selectedPlan is the
                // fourth launchBillingFlow argument, in the position where the other modes pass
                // proScreenNumber.
                val manager = screen.billingManager
                if (manager != null && manager.isReady && screen.skuDetails != null) {
                    screen.logEvent(activity, "proscreen_${screenNumber}_fa.ai.image.yearly.discount_continue")
                    AppUtils.adsEnabled = false
                    manager.launchBillingFlow(
                        screen.skuDetails!!,
                        "purchased_yearly_offer",
                        screen.selectedPlan,
                        dialog
                    )
                    return
                }
                // A missing manager, an unready manager or missing details all end here with the
                // toast.
                AppUtils.showToast(activity, "Something went wrong")
            }
        }
    }
}
