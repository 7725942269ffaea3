/*
 * A single click listener serves several controls on the styles screen, chosen by callbackType: 0
 * closes the screen, 1 shows an interstitial ad, 2 resets the search field, and any other value
 * observes styles again.
 */
package app.home.callbacks

import android.view.View
import ads.InterstitialAdManager
import app.wrappers.DelegatingWrapper
import com.example.dreamify.activities.StylesScreen

class StylesClickListener(
    private val screen: StylesScreen,
    private val callbackType: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (callbackType) {
            0 -> {
                screen.finish()
            }
            1 -> {
                // The manager is created on first use and stored in instance, so later clicks
                // reuse it.
                val adManager = InterstitialAdManager.instance
                    ?: InterstitialAdManager().also { InterstitialAdManager.instance = it }
                adManager.apply {
                    showInterstitial(
                        screen,
                        DelegatingWrapper(screen as Any?, 10)
                    )
                }
            }

            2 -> {
                screen.mainBinding.searchField.setText("")
                screen.mainBinding.clearSearchButton.visibility = View.GONE
                screen.mainBinding.searchIcon.visibility = View.VISIBLE

                val inputManager = screen.inputMethodManager
                // Flag 0 hides the keyboard however it was opened; if inputMethodManager is null,
                // nothing happens.
                inputManager?.hideSoftInputFromWindow(
                    screen.mainBinding.searchField.windowToken,
                    0
                )
            }

            else -> {
                screen.observeStyles()
            }
        }
    }
}
