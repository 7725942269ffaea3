/*
 * Routes full-screen content events for one of two ad kinds, chosen by the constructor used. Kind
 * 0 carries a (Boolean) callback in target and an AdTimeoutHolder in owner. Kind 1 carries an
 * adapter in target and a mediation listener in owner. Each event casts the fields according to
 * kind, so the pairing set by the constructors must hold.
 */
package ads

import android.util.Log
import com.google.ads.mediation.AbstractAdViewAdapter
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.mediation.MediationInterstitialListener

// Full-screen callback for either the splash app-open ad (kind 0)
// or a mediation interstitial (kind 1).
class FullScreenCallback private constructor(
    private val kind: Int,
    private val target: Any,
    private val owner: Any,
) : FullScreenContentCallback() {

    constructor(loadedCallback: (Boolean) -> Unit, timeout: AdTimeoutHolder) : this(
        0, loadedCallback, timeout
    )

    constructor(adapter: AbstractAdViewAdapter, listener: MediationInterstitialListener) : this(
        1, adapter, listener
    )

    override fun onAdDismissedFullScreenContent() {
        when (kind) {
            0 -> {
                Log.d("AppOpenAdSplash", "onAdDismissedFullScreenContent: ")
                (target as (Boolean) -> Unit).invoke(true)
            }
            else -> (owner as MediationInterstitialListener).onAdClosed(target as AbstractAdViewAdapter)
        }
    }

    /**
     * Kind 0 reports false and cancels the pending timeout; kind 1 only falls through to the base
     * class handler.
     */
    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        when (kind) {
            0 -> {
                Log.d("AppOpenAdSplash", "onAdFailedToShowFullScreenContent: ")
                (target as (Boolean) -> Unit).invoke(false)
                val timeout = owner as AdTimeoutHolder
                timeout.pendingTask?.let { timeout.handler?.removeCallbacks(it) }
            }
            else -> super.onAdFailedToShowFullScreenContent(adError)
        }
    }

    override fun onAdShowedFullScreenContent() {
        when (kind) {
            0 -> {
                // Once the ad is on screen the pending timeout task is removed from its handler so
                // it is not run afterwards.
                val timeout = owner as AdTimeoutHolder
                timeout.pendingTask?.let { timeout.handler?.removeCallbacks(it) }
                Log.d("AppOpenAdSplash", "onAdShowedFullScreenContent: ")
            }
            else -> (owner as MediationInterstitialListener).onAdOpened(target as AbstractAdViewAdapter)
        }
    }
}
