/*
 * Handles the splash app-open ad's load result. A failure reports false to the loaded callback. A
 * success reports true and shows the ad over the activity. Either way, any pending task in the
 * shared AdTimeoutHolder is then cancelled.
 */
package ads

import android.util.Log
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import androidx.appcompat.app.AppCompatActivity

// Shows the splash app-open ad once loaded and cancels the pending timeout.
class AppOpenLoadCallback(
    private val fullScreenCallback: FullScreenCallback,
    private val loadedCallback: (Boolean) -> Unit,
    private val context: AppCompatActivity,
    private val timeout: AdTimeoutHolder,
) : AppOpenAd.AppOpenAdLoadCallback() {

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        super.onAdFailedToLoad(loadAdError)
        Log.d("SplashOpenAd", "onAppOpenAdSplashLoadFailed")
        loadedCallback.invoke(false)
        timeout.pendingTask?.let { timeout.handler?.removeCallbacks(it) }
    }

    override fun onAdLoaded(ad: AppOpenAd) {
        super.onAdLoaded(ad)
        Log.d("SplashOpenAd", "onAppOpenAdSplashLoaded")
        // Attached before show so dismiss and show-failure events reach that callback.
        ad.fullScreenContentCallback = fullScreenCallback
        loadedCallback.invoke(true)
        ad.show(context)
        timeout.pendingTask?.let { timeout.handler?.removeCallbacks(it) }
    }
}
