/*
 * Loads one native ad into a container. It hides the container instead when either purchase flag
 * is set, the native-ads preference is off, or AdChecks.canLoad refuses. Otherwise it builds an
 * AdLoader whose listeners render the ad into the container on success and hide it on failure.
 */
package ads

import android.view.View
import android.widget.FrameLayout
import checks.AdChecks
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import app.ui2.AppPrefs
import androidx.appcompat.app.AppCompatActivity
import app.util.AppUtils

class NativeAdLoader {
    /**
     * Latest ad rendered by NativeAdLoadListener, which destroys the previous value when replacing
     * it.
     */
    var nativeAd: NativeAd? = null

    fun loadNativeAd(context: AppCompatActivity, layout: FrameLayout, shouldWaitForVideo: Boolean) {
        AppUtils.appPrefs(context)!!
        if (AppPrefs.isPurchasedSubscription()) {
            layout.visibility = View.GONE
            return
        }
        AppUtils.appPrefs(context)!!
        if (AppPrefs.isPurchasedLifeTime()) {
            layout.visibility = View.GONE
            return
        }
        AppUtils.appPrefs(context)!!
        // Defaults to true, so native ads show until the preference is written as false.
        if (AppPrefs.sharedPreferences!!.getBoolean("nativeAdsShowDreamify", true)) {
            layout.visibility = View.VISIBLE
            if (AdChecks.canLoad(context)) {
                layout.visibility = View.VISIBLE
                AppUtils.appPrefs(context)!!
                // The ad unit id comes from preferences, with the built-in id used when the key is
                // absent.
                val effectiveAdId = AppPrefs.sharedPreferences!!.getString("setAdIdNativeDreamify", "ca-app-pub-0000000000000000/0000000000")!!
                val builder = AdLoader.Builder(context, effectiveAdId)
                builder.forNativeAd(NativeAdLoadListener(this, shouldWaitForVideo, context, layout))
                // Video options are added only in this case, the same flag the listener uses to
                // pick the media layout.
                if (shouldWaitForVideo) {
                    val videoOptions = VideoOptions.Builder().build()
                    val adOptions = NativeAdOptions.Builder().setVideoOptions(videoOptions).build()
                    builder.withNativeAdOptions(adOptions)
                }
                val adLoader = builder.withAdListener(HideOnFailAdListener(layout)).build()
                val adRequest = AdRequest.Builder().build()
                adLoader.loadAd(adRequest)
                return
            }
            layout.visibility = View.GONE
            return
        }
        layout.visibility = View.GONE
    }
}
