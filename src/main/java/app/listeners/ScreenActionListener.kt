package app.listeners

import ads.AdCloseListener
import android.content.Intent
import com.example.dreamify.activities.HomeScreen
import com.example.dreamify.activities.StylesScreen

/**
 * Runs after the interstitial of HomeScreen's "See all": opens StylesScreen for a result through
 * Home's activityLauncher, whose ActivityResultHandler takes the style picked there.
 */
class ScreenActionListener(
    val screen: HomeScreen,
    val caseId: Int
) : AdCloseListener {

    override fun onAdClosed() {
        screen.activityLauncher.launch(Intent(screen, StylesScreen::class.java))
    }
}
