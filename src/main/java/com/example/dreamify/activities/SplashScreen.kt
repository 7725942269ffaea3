/*
 * Runs the app's launch screen. onCreate inflates and checks the layout, sets up the shared
 * preference singletons and billing, and shows either a first-launch screen with a clickable terms
 * sentence or a returning-user screen. It also refreshes the stored splash delay from Firebase
 * Remote Config. When the consent flow is enabled and nothing is purchased, it requests UMP
 * consent and may call startSplashFlow, which shows progress, arms a timeout through handler and
 * timeoutRunnable, and loads ads once. Order matters: the AppPrefs singletons must exist before
 * any sharedPreferences!! read, progressBar and startButton must be set before startSplashFlow or
 * loadSplashAd use them, and handler is created only at the end of onCreate.
 */
package com.example.dreamify.activities

import Q1.SplashTimeoutTask
import Q1.ConsentCallback
import Q1.CheckboxClickListener
import Q1.ResultCallback
import app.billing.ui.LinkClickListener

import app.billing.BillingListener
import app.billing.SubscriptionManager

import app.util.AppUtils

import V1.ActivitySplashBinding

import ads.AppOpenRunnable
import ads.AppOpenLoadCallback
import ads.FullScreenCallback
import ads.AdTimeoutHolder
import ads.InterstitialAdManager

import app.ui2.DeviceUsageTracker
import app.ui2.AppConfig
import app.ui2.SubscriptionState
import app.ui2.PurchaseEvent
import app.ui2.AppPrefs

import android.os.Bundle
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout

import com.airbnb.lottie.LottieAnimationView
import com.example.dreamify.R
import com.android.billingclient.api.SkuDetails
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

import androidx.appcompat.app.AppCompatActivity

import java.util.concurrent.atomic.AtomicBoolean

/**
 * The activity is its own BillingListener and passes itself to SubscriptionManager in onCreate.
 * The purchase and price overrides at the bottom of the class write to preference and
 * AppPrefs.sharedPreferences, which onCreate sets up before that manager is built.
 */
class SplashScreen : AppCompatActivity(),
    BillingListener {
    /**
     * Assigned by hand in onCreate, only after every view lookup has succeeded; progressBar,
     * startButton and the two screen layouts are all taken from it.
     */
    lateinit var mainBinding: ActivitySplashBinding
    lateinit var preference: AppPrefs
    /**
     * Reused from DeviceUsageTracker.instance, which is created with this activity when still
     * null; only its tier is read here, for a console print.
     */
    lateinit var preferenceSecured: DeviceUsageTracker
    /**
     * The first-launch and returning-user layouts; onCreate makes exactly one VISIBLE and the
     * other GONE, based on isFirstTimeAppOpen.
     */
    lateinit var firstTimeScreen: ConstraintLayout
    lateinit var secondTimeScreen: ConstraintLayout
    /**
     * Milliseconds passed to postDelayed by scheduleTimeout. onCreate always overwrites the 5000
     * start value: the stored remote value, or 8000, on the consent path with no purchase, and
     * 5000 on every other path.
     */
    var splashDelayMs = 5000
    /**
     * Set only on the path where the consent flow is enabled and nothing is purchased; elsewhere
     * it stays null, and the ?. chain in startSplashFlow then skips the app-open load.
     */
    var baseInstance: BaseClass? = null
    /**
     * Guards the one-time part of startSplashFlow: getAndSet(true) returns false only on the first
     * call, so the ad loading after it runs once while later calls still show progress and re-arm
     * the timeout.
     */
    val hasStarted = AtomicBoolean(false)
    /**
     * Null until the end of onCreate, so scheduleTimeout and cancelTimeout do nothing if
     * startSplashFlow runs earlier from the consent check; the first real post then comes from
     * onResume.
     */
    var handler: Handler? = null
    /**
     * Built with the activity and 0; both timeout methods post or remove this same instance, which
     * is what lets removeCallbacks find the pending post.
     */
    var timeoutRunnable: SplashTimeoutTask? = null
    /**
     * Points at progress on the first-launch screen or progress2 on the returning screen, so
     * startSplashFlow and loadSplashAd toggle whichever one is showing. Being lateinit, reading it
     * before onCreate's screen branch assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var progressBar: ProgressBar
    lateinit var startButton: AppCompatButton
    /**
     * Assigned only on the consent path in onCreate; being lateinit, reading it where that path
     * did not run throws.
     */
    lateinit var userConsentInformation: ConsentInformation


    /**
     * Works in a fixed order: bind views, create the preference singletons, build the billing
     * manager, pick the screen, start the remote fetch, choose the delay and maybe begin consent
     * and ads, then create the timeout handler and wire the clicks. Success leaves through the
     * return at the end of the nested checks; any missing view falls through to the
     * NullPointerException after them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val rootView = layoutInflater.inflate(R.layout.activity_splash, null, false)
        // missingId always holds the ID of the view being checked. When a lookup is null the chain falls
        // through to the throw at the end, which reports the resource name of that first missing
        // view.
        var missingId = R.id.bgLayout
        // Views such as bgLayout, bottomLayout, lottieSplash, the titles and the splash texts are
        // only checked for presence and never stored, yet removing any of them from the layout
        // still makes onCreate throw.
        if (AppUtils.findChildViewById(rootView, R.id.bgLayout) as ConstraintLayout? != null) {
            missingId = R.id.bottomLayout
            if (AppUtils.findChildViewById(rootView, R.id.bottomLayout) as ConstraintLayout? != null) {
                missingId = R.id.checkboxImg
                val checkboxImg = AppUtils.findChildViewById(rootView, R.id.checkboxImg) as ImageView?
                if (checkboxImg != null) {
                    missingId = R.id.checkboxText
                    val termsText = AppUtils.findChildViewById(rootView, R.id.checkboxText) as TextView?
                    if (termsText != null) {
                        missingId = R.id.firstLayout
                        val firstLayout = AppUtils.findChildViewById(rootView, R.id.firstLayout) as ConstraintLayout?
                        if (firstLayout != null) {
                            missingId = R.id.getStartedBtn
                            val getStartedBtn = AppUtils.findChildViewById(rootView, R.id.getStartedBtn) as AppCompatButton?
                            if (getStartedBtn != null) {
                                missingId = R.id.lottieSplash
                                if (AppUtils.findChildViewById(rootView, R.id.lottieSplash) as LottieAnimationView? != null) {
                                    // The root is cast mid-chain; if the layout root is not a
                                    // ConstraintLayout this throws ClassCastException rather than
                                    // the NullPointerException at the end.
                                    val rootLayout = rootView as ConstraintLayout
                                    missingId = R.id.mainSubtitle
                                    if (AppUtils.findChildViewById(rootView, R.id.mainSubtitle) as TextView? != null) {
                                        missingId = R.id.mainText
                                        if (AppUtils.findChildViewById(rootView, R.id.mainText) as TextView? != null) {
                                            missingId = R.id.mainTitle
                                            if (AppUtils.findChildViewById(rootView, R.id.mainTitle) as TextView? != null) {
                                                missingId = R.id.progress
                                                val progressBar = AppUtils.findChildViewById(rootView, R.id.progress) as ProgressBar?
                                                if (progressBar != null) {
                                                    missingId = R.id.progress2
                                                    val progressBar2 = AppUtils.findChildViewById(rootView, R.id.progress2) as ProgressBar?
                                                    if (progressBar2 != null) {
                                                        missingId = R.id.secondLayout
                                                        val secondLayout =
                                                            AppUtils.findChildViewById(rootView, R.id.secondLayout) as ConstraintLayout?
                                                        if (secondLayout != null) {
                                                            missingId = R.id.splashIcon
                                                            if (AppUtils.findChildViewById(rootView, R.id.splashIcon) as ImageView? != null) {
                                                                missingId = R.id.splashText1
                                                                if (AppUtils.findChildViewById(rootView, R.id.splashText1) as TextView? != null) {
                                                                    missingId = R.id.splashText2
                                                                    if (AppUtils.findChildViewById(rootView, R.id.splashText2) as TextView? != null) {
                                                                        missingId = R.id.splashText3
                                                                        if (AppUtils.findChildViewById(rootView, R.id.splashText3) as TextView? != null) {
                                                                            missingId = R.id.splashText4
                                                                            if (AppUtils.findChildViewById(rootView, R.id.splashText4) as TextView? != null) {
                                                                                missingId = R.id.splashText5
                                                                                if (AppUtils.findChildViewById(rootView, R.id.splashText5) as TextView? != null) {
                                                                                    missingId = R.id.splashText6
                                                                                    if (AppUtils.findChildViewById(rootView, R.id.splashText6) as TextView? != null) {
                                                                                        missingId = R.id.splashText7
                                                                                        if (AppUtils.findChildViewById(rootView, R.id.splashText7) as TextView? != null) {
                                                                                            missingId = R.id.splashIcon2
                                                                                            if (AppUtils.findChildViewById(rootView, R.id.splashIcon2) as ImageView? != null) {
                                                                                                missingId = R.id.startBtn
                                                                                                val startBtn =
                                                                                                    AppUtils.findChildViewById(rootView, R.id.startBtn) as AppCompatButton?
                                                                                                if (startBtn != null) {
                                                                                                    missingId = R.id.termsLayout
                                                                                                    if (AppUtils.findChildViewById(rootView, R.id.termsLayout) as LinearLayout? != null) {
                                                                                                        missingId = R.id.viewBottom
                                                                                                        val viewBottom =
                                                                                                            AppUtils.findChildViewById(rootView, R.id.viewBottom)
                                                                                                        // viewBottom is fetched as a plain View with no
                                                                                                        // cast, so a view of any type with that ID passes
                                                                                                        // the check.
                                                                                                        if (viewBottom != null) {
                                                                                                            // Filled field by field from the local values
                                                                                                            // checked above; only these ten views are assigned,
                                                                                                            // and the others that were checked are not kept
                                                                                                            // anywhere.
                                                                                                            val binding = ActivitySplashBinding()
                                                                                                            binding.root = rootLayout
                                                                                                            binding.checkboxImg = checkboxImg
                                                                                                            binding.termsText = termsText
                                                                                                            binding.firstLayout = firstLayout
                                                                                                            binding.getStartedBtn = getStartedBtn
                                                                                                            binding.progress = progressBar
                                                                                                            binding.progress2 = progressBar2
                                                                                                            binding.secondLayout = secondLayout
                                                                                                            binding.startBtn = startBtn
                                                                                                            binding.viewBottom = viewBottom
                                                                                                            mainBinding = binding

                                                                                                            // Shows the same inflated root the lookups ran
                                                                                                            // against, so the bound views are the ones on
                                                                                                            // screen.
                                                                                                            setContentView(mainBinding.root)
                                                                                                            // Every later AppPrefs.sharedPreferences!!
                                                                                                            // relies on this block running first. A missing
                                                                                                            // instance or missing preferences rebuilds the
                                                                                                            // instance, while preferences that already exist are
                                                                                                            // kept.
                                                                                                            if (AppPrefs.instance == null || AppPrefs.sharedPreferences == null) {
                                                                                                                val prefs = AppPrefs()
                                                                                                                if (AppPrefs.sharedPreferences == null) {
                                                                                                                    AppPrefs.sharedPreferences =
                                                                                                                        getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE)
                                                                                                                }
                                                                                                                AppPrefs.instance = prefs
                                                                                                            }
                                                                                                            // Non-null here, because the block above assigns
                                                                                                            // AppPrefs.instance whenever it was missing.
                                                                                                            preference = AppPrefs.instance!!
                                                                                                            // Kept in a static instance, so a later launch in
                                                                                                            // the same process reuses the tracker built with the
                                                                                                            // first activity that created it.
                                                                                                            if (DeviceUsageTracker.instance == null) {
                                                                                                                DeviceUsageTracker.instance = DeviceUsageTracker(this)
                                                                                                            }
                                                                                                            preferenceSecured =
                                                                                                                DeviceUsageTracker.instance!!
                                                                                                            // The manager is not kept in a field; the activity
                                                                                                            // is passed in both argument positions.
                                                                                                            SubscriptionManager(
                                                                                                                this,
                                                                                                                this
                                                                                                            )
                                                                                                            firstTimeScreen =
                                                                                                                mainBinding.firstLayout
                                                                                                            secondTimeScreen =
                                                                                                                mainBinding.secondLayout
                                                                                                            // Writes the tracker's tier to standard output,
                                                                                                            // which on Android ends up in the system log.
                                                                                                            println(
                                                                                                                "dreamify_daily_usage: ${preferenceSecured.tier}"
                                                                                                            )
                                                                                                            // Both branches must assign progressBar and
                                                                                                            // startButton, since startSplashFlow, loadSplashAd
                                                                                                            // and the click wiring below read them without a
                                                                                                            // check. Only the first-launch branch builds the
                                                                                                            // clickable terms sentence.
                                                                                                            if (preference.isFirstTimeAppOpen()) {
                                                                                                                firstTimeScreen.visibility =
                                                                                                                    View.VISIBLE
                                                                                                                secondTimeScreen.visibility =
                                                                                                                    View.GONE
                                                                                                                this.progressBar =
                                                                                                                    mainBinding.progress
                                                                                                                startButton =
                                                                                                                    mainBinding.startBtn
                                                                                                                val text =
                                                                                                                    "I accept the Terms & Conditions and acknowledge receipt of our Privacy Policy."
                                                                                                                val styledText =
                                                                                                                    SpannableString(text)
                                                                                                                val termsCondition =
                                                                                                                    "Terms & Condition"
                                                                                                                val termsStart =
                                                                                                                    text.indexOf(
                                                                                                                        termsCondition
                                                                                                                    )
                                                                                                                // LinkClickListener gets 1 here and 0 for the
                                                                                                                // privacy span, so one class serves both links and
                                                                                                                // the number tells them apart.
                                                                                                                // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at
                                                                                                                // either edge out of the link.
                                                                                                                styledText.setSpan(
                                                                                                                    LinkClickListener(
                                                                                                                        this,
                                                                                                                        1
                                                                                                                    ),
                                                                                                                    termsStart,
                                                                                                                    termsStart + termsCondition.length,
                                                                                                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                                                                                                )
                                                                                                                val privacy =
                                                                                                                    "Privacy Policy"
                                                                                                                // "Privacy Policy" starts at index 63 of the
                                                                                                                // 78-character sentence, so this span covers 63 to
                                                                                                                // 77 and leaves the final period unlinked.
                                                                                                                val privacyStart =
                                                                                                                    text.indexOf(
                                                                                                                        privacy
                                                                                                                    )
                                                                                                                styledText.setSpan(
                                                                                                                    LinkClickListener(
                                                                                                                        this,
                                                                                                                        0
                                                                                                                    ),
                                                                                                                    privacyStart,
                                                                                                                    privacyStart + privacy.length,
                                                                                                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                                                                                                )

                                                                                                                mainBinding.termsText.text =
                                                                                                                    styledText
                                                                                                                // Without LinkMovementMethod the TextView would draw
                                                                                                                // the spans but would not pass taps to their click
                                                                                                                // handlers.
                                                                                                                mainBinding.termsText.movementMethod =
                                                                                                                    LinkMovementMethod.getInstance()
                                                                                                            } else {
                                                                                                                // Returning users see the second layout, with
                                                                                                                // progress2 as the progress bar and getStartedBtn as
                                                                                                                // the start button.
                                                                                                                firstTimeScreen.visibility =
                                                                                                                    View.GONE
                                                                                                                secondTimeScreen.visibility =
                                                                                                                    View.VISIBLE
                                                                                                                this.progressBar =
                                                                                                                    mainBinding.progress2
                                                                                                                startButton =
                                                                                                                    mainBinding.getStartedBtn
                                                                                                            }
                                                                                                            val configFetcher =
                                                                                                                FirebaseRemoteConfig.getInstance()
                                                                                                            val cacheExpirationSeconds =
                                                                                                                0L
                                                                                                            // A zero minimum fetch interval lets every launch
                                                                                                            // fetch fresh values instead of being served cached
                                                                                                            // ones inside a throttle window.
                                                                                                            val configSettings =
                                                                                                                FirebaseRemoteConfigSettings.Builder()
                                                                                                                    .setMinimumFetchIntervalInSeconds(
                                                                                                                        cacheExpirationSeconds
                                                                                                                    )
                                                                                                                    .build()
                                                                                                            configFetcher.setConfigSettingsAsync(
                                                                                                                configSettings
                                                                                                            )
                                                                                                            // The completion listener runs on the main thread
                                                                                                            // after onCreate returns. The delay read further
                                                                                                            // down therefore comes from a value saved by an
                                                                                                            // earlier launch's fetch, or is 8000 when none was
                                                                                                            // ever saved.
                                                                                                            configFetcher.fetchAndActivate()
                                                                                                                .addOnCompleteListener { task ->
                                                                                                                    if (task.isSuccessful) {
                                                                                                                        val androidSplashDelay =
                                                                                                                            configFetcher.getString("androidSplashDelay")
                                                                                                                        // toIntOrNull accepts only whole-number strings:
                                                                                                                        // "6000" stores 6000, while "6s", "6.5" or an empty
                                                                                                                        // value store nothing and leave any earlier saved
                                                                                                                        // delay in place.
                                                                                                                        val splashDelayInt =
                                                                                                                            androidSplashDelay.toIntOrNull()
                                                                                                                        if (splashDelayInt != null) {
                                                                                                                            // Written under the same key the consent path reads,
                                                                                                                            // so a value fetched now takes effect on the next
                                                                                                                            // launch.
                                                                                                                            AppPrefs.sharedPreferences!!.edit()
                                                                                                                                .putInt("splashDelayDreamify", splashDelayInt)
                                                                                                                                .apply()
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            // Three nested checks choose the path. With the
                                                                                                            // consent flow on and neither a subscription nor a
                                                                                                            // lifetime purchase, the stored delay is read and
                                                                                                            // consent is requested. Any purchase, or the consent
                                                                                                            // flow being off, sets 5000 and skips consent and
                                                                                                            // ads here.
                                                                                                            if (AppUtils.isConsentFlowEnabled(
                                                                                                                    this
                                                                                                                )
                                                                                                            ) {
                                                                                                                if (!preference.isPurchasedSubscription()) {
                                                                                                                    if (!preference.isPurchasedLifeTime()) {
                                                                                                                        // Read at once from the preferences; 8000 applies
                                                                                                                        // until some fetch has saved a whole-number value.
                                                                                                                        splashDelayMs =
                                                                                                                            AppPrefs.sharedPreferences!!.getInt(
                                                                                                                                "splashDelayDreamify",
                                                                                                                                8000
                                                                                                                            )
                                                                                                                        // Create the shared interstitial manager, then release it again
                                                                                                                        if (InterstitialAdManager.instance == null) {
                                                                                                                            InterstitialAdManager.instance =
                                                                                                                                InterstitialAdManager()
                                                                                                                        }
                                                                                                                        if (InterstitialAdManager.instance != null) {
                                                                                                                            InterstitialAdManager.instance =
                                                                                                                                null
                                                                                                                        }

                                                                                                                        preference.setUserClickCounter(
                                                                                                                            10
                                                                                                                        )
                                                                                                                        // Copied into baseInstance so startSplashFlow can
                                                                                                                        // reach its appOpenManager later; a null
                                                                                                                        // BaseClass.instance leaves both null and skips the
                                                                                                                        // reset below.
                                                                                                                        val base =
                                                                                                                            BaseClass.instance
                                                                                                                        baseInstance =
                                                                                                                            base
                                                                                                                        if (base != null) {
                                                                                                                            val adManager =
                                                                                                                                base.appOpenManager
                                                                                                                            if (adManager != null) {
                                                                                                                                // Resetting the attempt count and dropping any held
                                                                                                                                // ad makes the manager start from zero before
                                                                                                                                // startSplashFlow asks it to load.
                                                                                                                                adManager.attemptCount =
                                                                                                                                    0
                                                                                                                                if (adManager.currentAd != null) {
                                                                                                                                    adManager.currentAd =
                                                                                                                                        null
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                        val debugSettingsBuilder =
                                                                                                                            ConsentDebugSettings.Builder(
                                                                                                                                this
                                                                                                                            )
                                                                                                                        debugSettingsBuilder.setDebugGeography(
                                                                                                                            1
                                                                                                                        )
                                                                                                                        debugSettingsBuilder.addTestDeviceHashedId(
                                                                                                                            ""
                                                                                                                        )
                                                                                                                        debugSettingsBuilder.build()
                                                                                                                        val consentRequestParams =
                                                                                                                            ConsentRequestParameters.Builder()
                                                                                                                                .setTagForUnderAgeOfConsent(
                                                                                                                                    false
                                                                                                                                )
                                                                                                                                .build()
                                                                                                                        // Obtained for this activity; this is the only place
                                                                                                                        // the lateinit field is filled.
                                                                                                                        userConsentInformation =
                                                                                                                            UserMessagingPlatform.getConsentInformation(
                                                                                                                                this
                                                                                                                            )
                                                                                                                        // The activity is wrapped in ConsentCallback for
                                                                                                                        // both the success and the failure listener; they
                                                                                                                        // run when the update request completes.
                                                                                                                        userConsentInformation.requestConsentInfoUpdate(
                                                                                                                            this,
                                                                                                                            consentRequestParams,
                                                                                                                            ConsentCallback(
                                                                                                                                this
                                                                                                                            ),
                                                                                                                            ConsentCallback(
                                                                                                                                this
                                                                                                                            )
                                                                                                                        )
                                                                                                                        // Checked right after the request is sent, so it
                                                                                                                        // reflects consent already stored on the device.
                                                                                                                        // When it returns false, onCreate does not call
                                                                                                                        // startSplashFlow itself.
                                                                                                                        if (userConsentInformation.canRequestAds()) {
                                                                                                                            startSplashFlow()
                                                                                                                        }


                                                                                                                    } else {
                                                                                                                        splashDelayMs =
                                                                                                                            5000
                                                                                                                    }

                                                                                                                } else {
                                                                                                                    splashDelayMs =
                                                                                                                        5000
                                                                                                                }
                                                                                                            } else {
                                                                                                                splashDelayMs =
                                                                                                                    5000
                                                                                                            }
                                                                                                            // Created here, after any early startSplashFlow
                                                                                                            // call, on onCreate's thread, which is the main
                                                                                                            // thread, so timeout runs are delivered on the UI
                                                                                                            // thread.
                                                                                                            handler =
                                                                                                                Handler()
                                                                                                            // The 0 sets it apart from the SplashTimeoutTask
                                                                                                            // built with 1 in onPurchaseFailed; only this
                                                                                                            // instance is posted and removed by the timeout
                                                                                                            // methods.
                                                                                                            timeoutRunnable =
                                                                                                                SplashTimeoutTask(
                                                                                                                    this,
                                                                                                                    0
                                                                                                                )

                                                                                                            AppConfig.addPressAnimation(
                                                                                                                startButton,
                                                                                                                0.92f
                                                                                                            )
                                                                                                            // Clicks on whichever start button is showing go
                                                                                                            // through AppPrefs' debounced listener into
                                                                                                            // ResultCallback with 0; loadSplashAd builds the
                                                                                                            // same class with 1 and 2.
                                                                                                            AppPrefs.setDebouncedClickListener(
                                                                                                                startButton,
                                                                                                                ResultCallback(
                                                                                                                    this,
                                                                                                                    0
                                                                                                                )
                                                                                                            )
                                                                                                            AppConfig.addPressAnimation(
                                                                                                                mainBinding.checkboxImg,
                                                                                                                0.9f
                                                                                                            )
                                                                                                            // CheckboxClickListener receives only 0 and no
                                                                                                            // reference to the activity.
                                                                                                            mainBinding.checkboxImg.setOnClickListener(
                                                                                                                CheckboxClickListener(0)
                                                                                                            )
                                                                                                            return
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns missingId into the readable name of the missing view.
        throw NullPointerException(
            "Missing required view with ID: " + rootView.resources.getResourceName(missingId)
        )
    }

    /**
     * Each call shows the progress bar and hides the start button with INVISIBLE, so the layout
     * keeps its space. It then restarts the timeout by removing and re-posting the runnable, so
     * the delay counts from the latest call. Only the first call goes on to load ads.
     */
    fun startSplashFlow() {
        progressBar.visibility = View.VISIBLE
        startButton.visibility = View.INVISIBLE
        cancelTimeout()
        scheduleTimeout()
        // Later calls stop here, after the timeout restart and before any loading.
        if (hasStarted.getAndSet(true)) return
        // When the consent flow is off, the timeout just armed is removed again and loadSplashAd
        // decides when the start button returns; with consent on, the timeout stays armed.
        if (!AppUtils.isConsentFlowEnabled(this)) {
            cancelTimeout()
            loadSplashAd()
        }
        // The flag defaults to true when never stored, so the app-open load runs unless false was
        // saved. It also needs baseInstance and its appOpenManager, and the ?. chain skips the
        // call if either is null.
        if (AppPrefs.sharedPreferences!!.getBoolean("isOpenAdShowDreamify", true)) {
            baseInstance?.appOpenManager?.loadAd(this)
        }
    }

    /**
     * Posts the runnable splashDelayMs milliseconds ahead, so 8000 becomes an 8000L delay. It does
     * nothing while handler or timeoutRunnable is null. Posting the same runnable again adds
     * another pending run, which is why startSplashFlow cancels first.
     */
    fun scheduleTimeout() {
        timeoutRunnable?.let { runnable ->
            handler?.postDelayed(runnable, splashDelayMs.toLong())
        }
    }

    /**
     * removeCallbacks drops every pending post of this runnable on the handler, including those
     * added by onResume.
     */
    fun cancelTimeout() {
        timeoutRunnable?.let { runnable ->
            handler?.removeCallbacks(runnable)
        }
    }

    /**
     * Runs after onCreate and on every return to the activity, each time posting another timeout
     * run without removing earlier ones.
     */
    override fun onResume() {
        super.onResume()
        scheduleTimeout()
    }
    /**
     * Saves the subscription flag first, then reports PURCHASED_SUCCESSFULLY through
     * SubscriptionState.
     */
    override fun onPurchaseSuccess() {
        preference.setPurchasedSubscription(true)
        SubscriptionState.setBillingState(PurchaseEvent.PURCHASED_SUCCESSFULLY)
    }

    /**
     * Clears the subscription flag and posts SplashTimeoutTask with 1 after 2000 ms on a new
     * Handler bound to the calling thread's looper. That task is separate from timeoutRunnable, so
     * cancelTimeout cannot remove it.
     */
    override fun onPurchaseFailed() {
        preference.setPurchasedSubscription(false)
        Handler().postDelayed(SplashTimeoutTask(this, 1), 2000L)
    }

    /**
     * The trim predicate drops every character up to and including the space, so a price made only
     * of spaces or control characters is not saved and the previously saved weekly price stays. A
     * price such as "4.99" is stored as given, untrimmed.
     */
    override fun onWeeklyDetails(details: SkuDetails) {
        val text = details.price
        if (text.trim { it <= ' ' }.isNotEmpty()) {
            AppPrefs.sharedPreferences!!.edit()
                .putString("setWeeklyPriceTagDreamify", details.price).apply()
        }
    }
    /**
     * Same blank check as the weekly case, writing to the monthly price key.
     */
    override fun onMonthlyDetails(details: SkuDetails) {
        val text = details.price
        if (text.trim { it <= ' ' }.isNotEmpty()) {
            AppPrefs.sharedPreferences!!.edit()
                .putString("setMonthlyPriceTagDreamify", details.price).apply()
        }
    }

    /**
     * Same blank check, writing to the yearly price key.
     */
    override fun onYearlyDetails(details: SkuDetails) {
        val text = details.price
        if (text.trim { it <= ' ' }.isNotEmpty()) {
            AppPrefs.sharedPreferences!!.edit()
                .putString("setYearlyPriceTagDreamify", details.price).apply()
        }
    }

    /**
     * Same blank check, writing to the yearly offer price key, which is separate from the plain
     * yearly one.
     */
    override fun onYearlyDiscountDetails(details: SkuDetails) {
        val text = details.price
        if (text.trim { it <= ' ' }.isNotEmpty()) {
            AppPrefs.sharedPreferences!!.edit()
                .putString("setYearlyOfferPriceTagDreamify", details.price).apply()
        }
    }

    /**
     * Called from startSplashFlow when the consent flow is off. Without the splash ad flag, which
     * defaults to false, the progress bar hides and the start button shows at once. With the flag
     * set, a holder carries a main-looper handler, a delay and a pending AppOpenRunnable posted as
     * a fallback, built from ResultCallback 1 and 2.
     */
    fun loadSplashAd() {

        if (AppPrefs.sharedPreferences!!.getBoolean("setIsSplashOpenAppAdActiveDreamify", false)) {

            // The holder is shared with the callbacks built below, so they see the same handler,
            // delay and pending task as the posted fallback.
            val holder = AdTimeoutHolder()
            holder.timeout = 10000
            val onTimeout = ResultCallback(this, 1)
            val onAdDismissed = ResultCallback(this, 2)
            holder.handler = Handler(Looper.getMainLooper())

            if (!preference.isPurchasedSubscription() && !preference.isPurchasedLifeTime()) {
                // For users with no purchase, the fallback fires after holder.timeout, 10000 ms,
                // unless holder.pendingTask is removed from holder.handler before then.
                holder.pendingTask = AppOpenRunnable(onAdDismissed, onTimeout, 1)
                holder.handler!!.postDelayed(holder.pendingTask!!, holder.timeout.toLong())

                // Both the full-screen and load callbacks take the holder; the load callback also
                // gets onTimeout and the activity.
                val fullScreenCallback = FullScreenCallback(onAdDismissed, holder)
                val loadCallback =
                    AppOpenLoadCallback(fullScreenCallback, onTimeout, this, holder)
                // Any exception from reading the ad unit ID or starting the load is caught and
                // ignored, leaving the already-posted fallback as the only follow-up scheduled by
                // this method.
                try {
                    val adUnitId = AppPrefs.sharedPreferences!!.getString(
                        "setAdIdOpenAppSplashDreamify",
                        "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
                    )!!
                    AppOpenAd.load(
                        this,
                        adUnitId,
                        AdRequest.Builder().build(),
                        loadCallback
                    )
                } catch (e: Exception) {
                }
            } else {
                // Purchasers wait only 2000 ms and no ad is loaded; AppOpenRunnable gets the two
                // callbacks in reversed order, with 0 in place of 1.
                holder.timeout = 2000
                holder.pendingTask = AppOpenRunnable(onTimeout, onAdDismissed, 0)
                holder.handler!!.postDelayed(holder.pendingTask!!, holder.timeout.toLong())
            }
        } else {
            // With the splash flag off, the start button returns immediately, and the timeout that
            // startSplashFlow removed is not re-posted here.
            progressBar.visibility = View.GONE
            startButton.visibility = View.VISIBLE
        }
    }
}
