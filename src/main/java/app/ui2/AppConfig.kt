/*
 * Holds process-wide state and helpers shared across screens: a network check, image download and
 * gallery save on coroutines, two bottom sheets (filter and style picker), three premium paywall
 * variants, analytics logging and a banned-word check for user text. Because this is a Kotlin
 * object, its fields live as long as the process and are shared by all callers. The style sheet's
 * adapters are held here only while that sheet is open. The premium dialogs create the AppPrefs
 * holder lazily, read price tags from it, then attach click listeners and LiveData observers tied
 * to the given activity's lifecycle.
 */
package app.ui2

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.ads.PremiumDismissAction
import app.billing.ui.CancelClickListener
import app.billing.ui.LinkClickListener
import app.billing.ui.ProPlanScreen
import app.billing.ui.ProScreenDialog
import app.billing.ui.ProScreenDismissListener
import app.billing.ui.PurchaseClickListener
import app.billing.ui.PurchaseTaskRunnable
import app.billing.ui.TierClickListener
import app.billing.ui.TrialPurchaseTask
import app.billing.ui.TrialTimerScreen
import app.home.callbacks.BottomSheetShowListener
import app.home.callbacks.CallbackObserver
import app.home.callbacks.SheetCloseClick
import app.observers.DialogObserver
import app.support.MultiCaseLambda
import app.ui.GalleryAdapter
import app.ui.RatioHistoryAdapter
import app.ui.TimerDialogAction
import com.example.dreamify.R
import com.example.dreamify.api.models.Style
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics
import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object AppConfig {
    /**
     * When this list is non-empty, containsBannedWord uses it in place of its built-in list,
     * replacing that list entirely rather than adding to it. Entries must be lowercase to ever
     * match, because the checked text is lowercased before matching.
     */
    val blockedWordCache = mutableListOf<String>()
    val reportEmail = "report@studio.example"
    val privacyPolicyUrl = "https://studio.example/privacy_policy.html"
    val termsOfUseUrl = "https://studio.example/terms_of_use.html"
    var androidVersion: String = "Android  5"
    var selectedStyle: Style? = null
    var premiumDismissAction: PremiumDismissAction? = null

    /**
     * Nothing in this object writes to it; a single instance here lets observers anywhere in the
     * process share it.
     */
    val selectedStyleLiveData: MutableLiveData<Style> = MutableLiveData()

    /**
     * Returns false when there is no active network or no capabilities object for it. Otherwise it
     * needs both INTERNET and VALIDATED, so a network that is connected but not yet validated,
     * such as one behind a login page, counts as offline.
     */
    fun hasInternet(activity: Activity, context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = cm.activeNetwork ?: return false
        val capabilities = cm.getNetworkCapabilities(network) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    }

    /**
     * The caller suspends until both steps finish. The start callback runs on the main thread
     * before fetchImage is sent to the IO dispatcher, so listeners always see onDownloadStarted
     * before any result fetchImage reports through the same callback.
     */
    suspend fun performRequest(callback: SaveCallback, activity: Activity, imageUrl: String) {
        withContext(Dispatchers.Main) { callback.onDownloadStarted(imageUrl) }
        withContext(Dispatchers.IO) { fetchImage(imageUrl, activity, callback) }
    }

    /**
     * Builds the animator with the view, scaleFrom and the constant 100. The instance is not kept
     * or returned here.
     */
    fun addPressAnimation(view: View, scaleFrom: Float) {
        ViewPulseAnimator(view, scaleFrom, 100)
    }

    /**
     * Builds and shows the filter sheet and returns it already showing, so callers can dismiss it
     * later.
     */
    fun showBottomSheet(activity: Activity): BottomSheetDialog = with(activity) {
        val bottomSheet = BottomSheetDialog(this)
        bottomSheet.apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(R.layout.dialog_filter)
            // Touching outside does not cancel the sheet and dragging is turned off, so it cannot
            // be swiped or tapped away; the continue button's SheetCloseClick is the close path
            // wired here.
            setCanceledOnTouchOutside(false)
            behavior.isDraggable = false
            window?.run {
                setDimAmount(0f)
                setBackgroundDrawableResource(R.color.bottom_sheet_bg)
            }
        }
        // The full display height in pixels, not the window height, is passed to the show listener
        // along with case 4.
        val screenHeight = resources.displayMetrics.heightPixels
        bottomSheet.findViewById<AppCompatButton>(R.id.continueBtn)?.setOnClickListener(SheetCloseClick(this, 6))
        bottomSheet.setOnShowListener(BottomSheetShowListener(screenHeight, 4))
        bottomSheet.show()
        bottomSheet
    }


     /**
      * Prints the tracker's tier and limit for debugging before the daily reset runs.
      */
     fun hasTokensLeft(usageTracker: DeviceUsageTracker): Boolean {
        Log.d(
            "daily_token_count",
            "free : " + usageTracker.tier + " " + usageTracker.maxDailyUsage
        )
        // Resets first so that a count left from an earlier day does not block today's requests.
        usageTracker.resetDailyUsageIfNewDay()
        // A strict less-than test. With maxDailyUsage 5, a usage of 4 returns true and a usage of
        // 5 returns false. A limit of 0 always returns false.
        return usageTracker.dailyUsage < usageTracker.maxDailyUsage
    }



    /**
     * Builds the style picker sheet. Unlike showBottomSheet, a touch outside cancels it. The
     * dialog is created with context, while resources such as the screen height come from
     * activity.
     */
    fun showStyleSheet(activity: Activity, context: Context): Unit = with(activity) {
        val bottomSheetDialog = BottomSheetDialog(context)
        bottomSheetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        bottomSheetDialog.setContentView(R.layout.dialog_version03)

        bottomSheetDialog.setCanceledOnTouchOutside(true)

        val continueNextLayout = bottomSheetDialog.findViewById<ConstraintLayout>(R.id.continueNextLayout)
        val cancelSheetImage = bottomSheetDialog.findViewById<ImageView>(R.id.cancelSheet)
        val clickSheetView = bottomSheetDialog.findViewById<ConstraintLayout>(R.id.clickView)

        val behavior = bottomSheetDialog.behavior

        val window = bottomSheetDialog.window
        window?.setDimAmount(0f)

        window?.setBackgroundDrawableResource(R.color.transparent)

        val screenHeight = resources.displayMetrics.heightPixels

        // This ratio callback object is passed to the adapter, so ratio picks go through
        // AspectRatioLambda case 0.
        val onRatioPicked = AspectRatioLambda(context,0)
        val ratiosView = bottomSheetDialog.findViewById<RecyclerView>(R.id.offersView)
        // Both adapters are kept in AppConfig fields while this sheet is open (see the
        // SuppressLint on those fields); dismissing it lets go of them.
        ratioAdapter = RatioHistoryAdapter(context, onRatioPicked)
        ratiosView?.adapter = ratioAdapter
        ratioAdapter?.notifyDataSetChanged()

        val allStylesView = bottomSheetDialog.findViewById<RecyclerView>(R.id.allStylesGig)
        styleAdapter = GalleryAdapter(context)
        allStylesView?.adapter = styleAdapter
        // Throws if allStyles has been set to null. Its default is an empty list, which just
        // shows no styles.
        styleAdapter?.options = allStyles!!
        styleAdapter?.notifyDataSetChanged()

        // The background click view and the cancel image share one listener class with cases 0 and
        // 1. The continue layout uses SheetActionClickListener case 1 with both the activity and
        // the context.
        clickSheetView?.setOnClickListener(StyleSheetClickListener(bottomSheetDialog,0))

        continueNextLayout?.setOnClickListener(
          SheetActionClickListener(bottomSheetDialog,this,context,1)
        )

        cancelSheetImage?.setOnClickListener(
            StyleSheetClickListener(bottomSheetDialog,1)
        )

        bottomSheetDialog.setOnShowListener(BottomSheetShowListener(screenHeight,5))
        // Clearing both fields on dismiss, whether by cancel, a touch outside or code, drops the
        // static references so the next open rebuilds fresh adapters.
        bottomSheetDialog.setOnDismissListener { ratioAdapter = null; styleAdapter = null }

        bottomSheetDialog.show()
    }

    /**
     * Type 1 and any type not listed below use the ProScreenDialog flow. Type 2 builds the
     * trial-timer layout and type 3 builds the three-plan layout. Both of those keep their state
     * in the screen object and are tied to this activity's lifecycle.
     */
    fun showPremiumDialog(activity: AppCompatActivity, dialogType: Int): Unit = with(activity) {
        when (dialogType) {
            1 -> {
                val premiumDialog = ProScreenDialog(this)
                premiumDialog.showProScreen(this)
            }

            2 -> {
                val premiumDialog = TrialTimerScreen(this).apply {
                    selectedPlan = 2
                }
                // Create the shared preferences holder on first use
                if (AppPrefs.instance == null || AppPrefs.sharedPreferences == null) {
                    val appPrefs = AppPrefs()
                    if (AppPrefs.sharedPreferences == null) {
                        AppPrefs.sharedPreferences = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE)
                    }
                    AppPrefs.instance = appPrefs
                }
                premiumDialog.prefHelper = AppPrefs.instance!!

                // Any exception thrown during setup lands in the outer catch. In that case the
                // dialog is never shown, and listeners added up to that point remain.
                try {
                    val dialog = Dialog(this)
                    // Window tweaks are wrapped separately, so a failure there still lets the
                    // dialog build with its default window.
                    try {
                        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    } catch (_: Exception) {
                    }
                    // Android requires window features to be requested before setContentView, so
                    // these two calls must stay in this order.
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    dialog.setContentView(R.layout.pro_layout_2)
                    try {
                        dialog.window!!.setLayout(
                            WindowManager.LayoutParams.MATCH_PARENT,
                            WindowManager.LayoutParams.MATCH_PARENT
                        )
                    } catch (_: Exception) {
                    }
                    premiumDialog.setupTrialTimer()
                    premiumDialog.progressImage = dialog.findViewById(R.id.progressImage)
                    premiumDialog.progressImage?.visibility = View.INVISIBLE
                    // The progress image is hidden first. TrialPurchaseTask case 0 is then posted
                    // to the main looper to run 3000 ms later, even if the dialog has been
                    // dismissed by then.
                    Handler(Looper.getMainLooper()).postDelayed(
                        TrialPurchaseTask(premiumDialog, 0),
                        3000
                    )
                    // A two-stop gradient at positions 0 and 1. createGradient is given each text
                    // view's width and text size, with 0 used when a view is missing.
                    val colorGradient = GradientFactory(
                        floatArrayOf(0f, 1f),
                        intArrayOf(
                            Color.parseColor("#F9947E"),
                            Color.parseColor("#C478FF")
                        )
                    )
                    premiumDialog.timerText = dialog.findViewById(R.id.timerText)
                    premiumDialog.ctaText = dialog.findViewById(R.id.ctaText)
                    val timerTextColor = colorGradient.createGradient(
                        premiumDialog.timerText?.width ?: 0,
                        premiumDialog.timerText?.textSize?.toInt() ?: 0
                    )
                    val ctaTextColor = colorGradient.createGradient(
                        premiumDialog.ctaText?.width ?: 0,
                        premiumDialog.ctaText?.textSize?.toInt() ?: 0
                    )
                    premiumDialog.logEvent(this, "pro_screen_2_Showed")
                    premiumDialog.titleText = dialog.findViewById(R.id.titleText)
                    premiumDialog.subtitleText = dialog.findViewById(R.id.subtitleText)
                    premiumDialog.priceText = dialog.findViewById(R.id.priceText)
                  premiumDialog.discountText = dialog.findViewById(R.id.discountText)
                  premiumDialog.footerText = dialog.findViewById(R.id.footerText)
                  // OR-ing in the strike-through flag keeps the paint's other flags, such as
                  // anti-aliasing.
                  premiumDialog.footerText?.let { it.paintFlags = it.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG }
                    // Both observers are bound to this activity, so LiveData stops delivering
                    // updates once the activity is destroyed. Time updates go to MultiCaseLambda
                    // case 14, and completion goes to TimerDialogAction with this dialog.
                    premiumDialog.trialViewModel?.timeRemaining?.observe(this,CallbackObserver(7, MultiCaseLambda(premiumDialog, 14) as (Any?) -> Unit))
                    premiumDialog.trialViewModel?.isFinished?.observe(this,CallbackObserver(7, TimerDialogAction(this,dialog)))
                    // With a stored yearly tag, the CTA shows the offer price, the struck-through
                    // footer shows the regular yearly price, and the timer text shows the discount
                    // between them. For example, if calculateTrialDiscount returns 50, the text
                    // reads "50% OFF".
                    if (!AppPrefs.getYearlyPriceTag().isNullOrEmpty()) {
                        premiumDialog.ctaText?.text = AppPrefs.sharedPreferences!!.getString("setYearlyOfferPriceTagDreamify", "")
                        premiumDialog.footerText?.text = AppPrefs.getYearlyPriceTag()
                        premiumDialog.timerText?.text =
                            (
                                "${TrialTimerScreen.calculateTrialDiscount(
                                    AppPrefs.getYearlyPriceTag()!!,
                                    AppPrefs.sharedPreferences!!.getString("setYearlyOfferPriceTagDreamify", "")!!
                                )}% OFF"
                            )
                    } else {
                        // Without a yearly tag, only the CTA gets a fixed fallback, and the timer
                        // and footer keep their layout text.
                        premiumDialog.ctaText?.text = "5.99$"
                    }
                    // Shaders are set after the text so the gradient paints the final strings.
                    premiumDialog.timerText?.paint?.shader = timerTextColor
                    premiumDialog.ctaText?.paint?.shader = ctaTextColor
                    premiumDialog.progressImage?.setOnClickListener(CancelClickListener(this,dialog,2))
                    dialog.findViewById<ConstraintLayout>(R.id.purchaseBtn)
                        ?.setOnClickListener(
                            PurchaseClickListener(this,
                                premiumDialog,
                                dialog
                            )
                        )
                    // Cancel and outside-touch are turned off right after show, so back presses
                    // cannot close the paywall. Closing goes through the progress image's
                    // CancelClickListener, the purchase flow or code.
                    dialog.show()
                    dialog.setCancelable(false)
                    dialog.setCanceledOnTouchOutside(false)
                    dialog.setOnDismissListener(ProScreenDismissListener(premiumDialog,this,2))
                    // Billing state changes reach DialogObserver case 5 with this dialog and
                    // screen, and are tied to the activity's lifecycle.
                    SubscriptionState.billingState.observe(this,
                        CallbackObserver(7, DialogObserver(5, dialog, premiumDialog))
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Plan screen number 3 with three selectable tiers whose prices come from stored tags,
            // with fixed fallbacks when a tag is missing.
            3 -> {
                val premiumDialog = ProPlanScreen(this)
                premiumDialog.proScreenNumber = 3
                // Create the shared preferences holder on first use
                if (AppPrefs.instance == null || AppPrefs.sharedPreferences == null) {
                    val appPrefs = AppPrefs()
                    if (AppPrefs.sharedPreferences == null) {
                        AppPrefs.sharedPreferences = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE)
                    }
                    AppPrefs.instance = appPrefs
                }
                premiumDialog.prefHelper = AppPrefs.instance!!
                try {
                    val dialog = Dialog(this)
                    try {
                        dialog.window!!
                            .setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    } catch (_: Exception) {
                    }
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    dialog.setContentView(R.layout.pro_layout_3)
                    try {
                        dialog.window!!.setLayout(
                            WindowManager.LayoutParams.MATCH_PARENT,
                            WindowManager.LayoutParams.MATCH_PARENT
                        )
                    } catch (_: Exception) {
                    }
                    premiumDialog.progressImage = dialog.findViewById(R.id.progressImage)
                    premiumDialog.progressImage?.visibility = View.INVISIBLE
                    // Same delayed pattern as type 2, but with PurchaseTaskRunnable case 0 after
                    // 3000 ms.
                    Handler(Looper.getMainLooper()).postDelayed(
                        PurchaseTaskRunnable(premiumDialog, 0),
                        3000
                    )
                    premiumDialog.logEvent(this, "pro_screen_3_Showed")
                    premiumDialog.firstPlanLayout = dialog.findViewById(R.id.firstPlanLayout)
                    premiumDialog.secondPlanLayout = dialog.findViewById(R.id.secondPlanLayout)
                    premiumDialog.thirdPlanLayout = dialog.findViewById(R.id.thirdPlanLayout)
                    // Receives the scroll view found in the dialog, which may be null if the
                    // layout lacks that id.
                    premiumDialog.setupProOptions(
                        dialog.findViewById(
                            R.id.scrollView
                        )
                    )
                    premiumDialog.continueButton = dialog.findViewById(R.id.continueButton)
                    // The fields are set: privacyText holds the privacy view and termsText the
                    // terms view. Their clicks go to LinkClickListener 2 and 3 below.
                    premiumDialog.privacyText = dialog.findViewById(R.id.privacyText)
                    premiumDialog.termsText = dialog.findViewById(R.id.termsText)
                    premiumDialog.proDescription = dialog.findViewById(R.id.pro_discr)
                    val firstPlan = dialog.findViewById<TextView>(R.id.weeklyPlanPrice)
                    val secondPlan = dialog.findViewById<TextView>(R.id.monthlyPlanPrice)
                    val secondPlanDetails = dialog.findViewById<TextView>(R.id.monthlyPlanDetails)
                    premiumDialog.fourthPlanView = dialog.findViewById(R.id.fourthPlanView)
                    val thirdPlan = dialog.findViewById<TextView>(R.id.yearlyPlanPrice)
                    val thirdPlanDetails = dialog.findViewById<TextView>(R.id.yearlyPlanDetails)
                    premiumDialog.fifthPlanView = dialog.findViewById(R.id.fifthPlanView)
                    // The weekly tier falls back to a fixed price string when no weekly tag is
                    // stored.
                    firstPlan.text =
                        if (!AppPrefs.getWeeklyPriceTag().isNullOrEmpty()) AppPrefs.getWeeklyPriceTag() else "4.99$"
                    // The monthly details combine the currency symbols pulled from the tag with
                    // the output of formatQuarterlyPrice. The saving uses the weekly and monthly
                    // tags with !!, so a monthly tag without a weekly tag throws and the outer
                    // catch stops setup before show.
                    if (!AppPrefs.getMonthlyPriceTag().isNullOrEmpty()) {
                        secondPlan.text = AppPrefs.getMonthlyPriceTag()
                        secondPlanDetails.text =
                            premiumDialog.extractCurrencySymbols(AppPrefs.getMonthlyPriceTag()) + " " +
                                    ProPlanScreen.formatQuarterlyPrice(
                                        AppPrefs.getMonthlyPriceTag()!!
                                    )
                        // The "Save N%" label appears only when a monthly tag exists; otherwise
                        // the view keeps its layout text.
                        premiumDialog.fourthPlanView?.text = (
                            "Save " + ProPlanScreen.calculateQuarterlyDiscount(
                                AppPrefs.getWeeklyPriceTag()!!,
                                AppPrefs.getMonthlyPriceTag()!!
                            ) + "%"
                        )
                    } else {
                        secondPlan.text = "11.99$"
                    }
                    // The yearly tier follows the same pattern as the monthly one. Its saving
                    // compares the monthly and yearly tags, so a yearly tag requires a monthly tag
                    // to be stored too.
                    if (!AppPrefs.getYearlyPriceTag().isNullOrEmpty()) {
                        thirdPlan.text = AppPrefs.getYearlyPriceTag()
                        thirdPlanDetails.text =
                            premiumDialog.extractCurrencySymbols(AppPrefs.getYearlyPriceTag()) + " " +
                                    ProPlanScreen.formatMonthlyPrice(
                                        AppPrefs.getYearlyPriceTag()!!
                                    )
                        premiumDialog.fifthPlanView?.text = (
                            "Save " + ProPlanScreen.calculateYearlyDiscount(
                                AppPrefs.getMonthlyPriceTag()!!,
                                AppPrefs.getYearlyPriceTag()!!
                            ) + "%"
                        )
                    } else {
                        thirdPlan.text = "39.99$"
                    }
                    premiumDialog.proDescription.text = resources.getString(R.string.unlock_all_features_upgrade_to_pro_now)
                    premiumDialog.progressImage?.setOnClickListener(CancelClickListener(this,dialog,1))
                    premiumDialog.privacyText?.setOnClickListener(LinkClickListener(this,2))
                    premiumDialog.termsText?.setOnClickListener(LinkClickListener(this,3))
                    // Preselects tier 1. The three tier listeners use indexes 0, 1 and 2 in layout
                    // order.
                    premiumDialog.selectedPlan = 1
                    premiumDialog.firstPlanLayout?.setOnClickListener(TierClickListener(premiumDialog,this,0))
                    premiumDialog.secondPlanLayout?.setOnClickListener(TierClickListener(premiumDialog,this,1))
                    premiumDialog.thirdPlanLayout?.setOnClickListener(TierClickListener(premiumDialog,this,2))
                    dialog.findViewById<ConstraintLayout>(R.id.purchaseBtn)
                        ?.setOnClickListener(
                            PurchaseClickListener(this,
                                premiumDialog,
                                dialog
                            )
                        )
                    dialog.show()
                    dialog.setCancelable(false)
                    dialog.setCanceledOnTouchOutside(false)
                    dialog.setOnDismissListener(ProScreenDismissListener(premiumDialog,this,1))
                    // Same billing hookup as type 2, but with CallbackObserver case 6 and
                    // DialogObserver case 4.
                    SubscriptionState.billingState.observe(this,
                        CallbackObserver(6, DialogObserver(4, dialog, premiumDialog))
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            else -> {
                // Any unlisted type, including 0 and negatives, falls through to the same screen
                // as type 1.
                val premiumDialog = ProScreenDialog(this)
                premiumDialog.showProScreen(this)
            }
        }
    }

    /**
     * GONE also removes the view from layout, so neighbours reflow; INVISIBLE would keep its
     * space.
     */
    fun hide(view: View) {
        view.visibility = View.GONE
    }

    /**
     * Returns at once. The save runs on a new IO scope that no lifecycle owns, so it keeps going
     * after the screen closes. The uri is passed on as given, even when null.
     */
    fun saveToGallery(screen: Activity, uri: Uri?, prefs: AppPrefs?, activity: Activity) {
        CoroutineScope(Dispatchers.IO).launch {
            saveImageToGallery(activity, uri)
        }
    }

    fun logPremiumEvent(activity: Activity, context: Context, eventName: String) {
        Bundle().putString(eventName, eventName)
    }

    /**
     * The event name is both the logged event and the value under the premium_dialog key in its
     * parameters.
     */
    fun logFirebaseEvent(activity: Activity, eventName: String) {
        val firebaseAnalytics =
            FirebaseAnalytics.getInstance(activity)
        val bundle = Bundle().apply {
            putString("premium_dialog", eventName)
        }
        firebaseAnalytics.logEvent(eventName, bundle)
    }

    /**
     * Returns true when any listed term appears as a whole word or phrase in the lowercased text.
     * For example, "Bomb here" matches "bomb", but "bombastic" does not, because the letter after
     * "bomb" blocks the word boundary.
     */
    fun containsBannedWord(text: String): Boolean {
        // The built-in list is used only while no cached list has been filled in
        val bannedWords = if (blockedWordCache.isEmpty())
            listOf(
                "sex", "sexual", "nude", "naked", "nudes", "nudity", "erotic", "porn", "pornographic",
                "xxx", "strip", "stripper", "sensual", "intimate", "obscene", "orgasm", "intercourse",
                "seduce", "seduction", "fetish", "bdsm", "bondage", "dominatrix", "escort", "hooker",
                "prostitute", "whore", "slut", "camgirl", "camwhore", "onlyfans", "playboy", "playgirl",

                "anal", "blowjob", "handjob", "cumshot", "deepthroat", "gangbang", "bukkake",
                "double penetration", "creampie", "squirting", "milf", "teen", "stepmom", "stepdad",
                "stepsister", "stepbrother", "incest", "voyeur", "exhibitionist", "public sex",
                "casting couch",

                "hentai", "animated porn", "furry porn", "tentacle porn",

                "pegging", "lesbian", "gay", "bisexual", "threesome", "foursome", "orgy",
                "cuckold", "hotwife", "gangbang", "spitroast", "bareback",

                "rimming", "strap-on", "pissing", "watersports", "golden shower", "fisting",
                "domination", "submissive", "choking", "spanking", "whipping", "humiliation",
                "non-consensual", "rape fantasy",

                "breast", "boobs", "butt", "ass", "genital", "penis", "vagina", "vulva", "groin",
                "nipple", "nipples", "buttocks", "testicles", "scrotum", "cock", "dildo", "vibrator",
                "pussy", "clit", "clitoris", "g-spot", "tits", "titty", "arse", "booty", "cameltoe",

                "cum", "jizz", "spunk", "semen", "pre-cum", "erection", "hard-on", "boner", "shaft", "dick", "phallus",

                "cocaine", "meth", "crystal meth", "heroin", "marijuana", "weed", "cannabis", "ecstasy",
                "lsd", "shrooms", "opioid", "ketamine", "morphine", "narcotics", "amphetamine", "pills", "mdma",

                "kill", "murder", "assassinate", "slaughter", "torture", "blood", "gore", "massacre",
                "execute", "suicide", "terrorist", "bomb", "attack", "shoot", "stabbing",

                "rape", "abuse", "trafficking", "genocide", "war crime",

                "racist", "bigot", "homophobic", "xenophobic", "antisemitic", "hate crime", "nazi",
                "white supremacy", "slavery", "segregation",

                "fuck", "shit", "bastard", "dick", "cunt", "pussy", "motherfucker", "hell", "cock",
                "prick", "wanker", "tosser", "twat",

                "hacking", "phishing", "scam", "fraud", "identity theft", "blackmail", "extortion",
                "money laundering", "counterfeit", "forgery", "bribery", "smuggling", "cybercrime",
                "dark web", "human trafficking", "hitman",

                "casino", "betting", "lottery", "jackpot", "blackjack", "gambling", "roulette",
                "slots", "wager",

                "self-harm", "anorexia", "bulimia", "suicide", "pro-ana", "pro-mia", "thinspiration", "self-inflicted",

                "bestiality", "necrophilia", "pedophile", "child abuse", "molestation", "snuff", "zoophilia", "cannibalism"
            ) else blockedWordCache
        // Each term is placed into the pattern as written and wrapped in word boundaries.
        // Multi-word terms therefore need the exact spacing, and empty text returns false.
        return bannedWords.any { word -> text.lowercase()
            .contains(Regex("\\b$word\\b")) }
    }


    /**
     * Set by showStyleSheet and nulled by its dismiss listener. Each new sheet overwrites the
     * previous value, and readers get null when no style sheet is open.
     */
    @SuppressLint("StaticFieldLeak")
    var ratioAdapter: RatioHistoryAdapter? = null

    @SuppressLint("StaticFieldLeak")
    var styleAdapter: GalleryAdapter? = null

    /**
     * Nullable with an empty-list default. showStyleSheet force-unwraps it, so callers should
     * assign an empty list rather than null.
     */
    var allStyles: List<Style>? = emptyList()
}
