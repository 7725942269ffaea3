/*
 * Loads one app-open ad at a time for an activity and shows it as soon as it arrives. The loaded
 * ad stays in currentAd until it is dismissed or fails to show. Either of those clears the slot,
 * so a later loadAd call can fetch another ad.
 */
package ads

import android.app.Activity
import app.ui2.AppPrefs
import app.util.AppUtils
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

/** The Application's app-open ad: loaded for an activity and shown over it once it arrives. */
class AppOpenManager {
    /** Loads asked for since the last reset (the splash sets it back to 0). */
    var attemptCount: Int = 0
    var currentAd: AppOpenAd? = null
    private var isLoading = false

    fun loadAd(activity: Activity) {
        AppUtils.appPrefs(activity)
        if (AppPrefs.isPurchasedSubscription() || AppPrefs.isPurchasedLifeTime()) return
        // Only one request runs at a time: while a load is in flight or an ad is still held,
        // further calls do nothing and are not counted in attemptCount.
        if (isLoading || currentAd != null) return
        isLoading = true
        attemptCount++
        AppOpenAd.load(activity, AD_UNIT_ID, AdRequest.Builder().build(), object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAdLoaded(ad: AppOpenAd) {
                isLoading = false
                currentAd = ad
                ad.fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        currentAd = null
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        currentAd = null
                    }
                }
                // The ad arrives asynchronously, so the activity may already be closing. In that
                // case the ad is not shown and stays in currentAd.
                if (!activity.isFinishing) ad.show(activity)
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                isLoading = false
                currentAd = null
            }
        })
    }

    companion object {
        private const val AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
    }
}
