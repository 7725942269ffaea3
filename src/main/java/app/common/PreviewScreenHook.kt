package app.common

import ads.InterstitialAdManager
import app.home.callbacks.SaveImageCallback
import com.example.dreamify.activities.PreviewResultScreen

/**
 * Preview screen hooks without arguments. 9 runs when the premium dialog closes: a save that was
 * waiting for it goes on (a buyer's at once, a free user's watermarked after the interstitial), and
 * a buyer loses the watermark badge. 10 is the (unread) lazy holder's initializer.
 */
class PreviewScreenHook(private val screen: PreviewResultScreen, private val mode: Int) : () -> Unit {

    override fun invoke() {
        when (mode) {
            9 -> {
                val purchased = screen.preference.isPurchasedSubscription() || screen.preference.isPurchasedLifeTime()
                screen.isLoaded = false
                if (screen.isSavePending) {
                    screen.isSavePending = false
                    screen.isFirstLoad = false
                    if (purchased) {
                        screen.mainBinding.downloadBtn.performClick()
                    } else {
                        if (InterstitialAdManager.instance == null) InterstitialAdManager.instance = InterstitialAdManager()
                        InterstitialAdManager.instance!!.showInterstitial(screen, SaveImageCallback(screen))
                    }
                }
                if (purchased) screen.toggleBounceAnimation(false)
            }

            else -> {}
        }
    }
}
