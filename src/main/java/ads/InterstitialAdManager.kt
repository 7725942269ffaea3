package ads

import android.app.Activity
import android.app.Dialog
import android.os.Handler
import android.os.Looper
import android.widget.ProgressBar
import app.ui2.AppPrefs
import app.util.AppUtils
import checks.AdChecks
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import kotlin.jvm.internal.Ref

/**
 * Shows an interstitial before an action. Whatever happens (no ad, a closed ad, a failed show or the
 * loading timer running out) [closeListener] is told once, so the action behind the ad goes on.
 * Paying users get no ad and go straight on.
 */
class InterstitialAdManager {
    var loadingDialog: Dialog? = null
    var closeListener: AdCloseListener? = null
    private val handler = Handler(Looper.getMainLooper())

    fun showInterstitial(activity: Activity, listener: AdCloseListener) {
        closeListener = listener
        AppUtils.appPrefs(activity)
        if (AppPrefs.isPurchasedSubscription() || AppPrefs.isPurchasedLifeTime() || !AdChecks.canLoad(activity)) {
            listener.onAdClosed()
            return
        }
        // Set by whichever ends the wait first (the timer or the load's answer); the other then does nothing.
        val timerUp = Ref.BooleanRef()
        val timer = InterstitialTimerRunnable(this, timerUp, 0)
        if (!activity.isFinishing) {
            loadingDialog = Dialog(activity).apply {
                setContentView(ProgressBar(activity))
                setCancelable(false)
                show()
            }
        }
        handler.postDelayed(timer, LOAD_TIMEOUT_MS)
        InterstitialAd.load(activity, AD_UNIT_ID, AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                if (timerUp.element) return
                handler.removeCallbacks(timer)
                InterstitialTimerRunnable(this@InterstitialAdManager, timerUp, 1).run()
            }

            override fun onAdLoaded(ad: InterstitialAd) {
                if (timerUp.element) return
                handler.removeCallbacks(timer)
                timerUp.element = true
                loadingDialog?.dismiss()
                ad.fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        listener.onAdClosed()
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        listener.onAdClosed()
                    }
                }
                ad.show(activity)
            }
        })
    }

    companion object {
        @JvmStatic
        var instance: InterstitialAdManager? = null
        private const val LOAD_TIMEOUT_MS = 5000L
        private const val AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000"
    }
}
