/*
 * Handles the onboarding screen's buttons, chosen by action. Action 0 hides the first page and
 * shows the second, through the screen's binding. Any other action shows an interstitial, passing
 * a DelegatingWrapper that holds the screen and the code 9, to continue once the ad is done.
 */
package app.home.callbacks

import android.view.View
import ads.InterstitialAdManager
import app.wrappers.DelegatingWrapper
import com.example.dreamify.activities.OnboardingScreen

class OnboardingClickListener(
    val screen: OnboardingScreen,
    val action: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                // Move from the first page to the second
                screen.getMainBinding().firstPage.visibility = View.GONE
                screen.getMainBinding().secondPage.visibility = View.VISIBLE
            }

            else -> {
                // Show the interstitial; the wrapper continues afterwards
                if (InterstitialAdManager.instance == null) {
                    // The manager is created on first use and then reused through the shared
                    // instance.
                    InterstitialAdManager.instance = InterstitialAdManager()
                }
                InterstitialAdManager.instance!!.showInterstitial(
                    screen,
                    DelegatingWrapper(screen as Any?, 9)
                )
            }
        }
    }
}
