package Q1

import android.content.Intent
import android.view.View
import android.widget.Toast
import com.example.dreamify.R
import com.example.dreamify.activities.HomeScreen
import com.example.dreamify.activities.LanguageScreen
import com.example.dreamify.activities.SplashScreen

/**
 * Mode 0: the start button was clicked (argument: the View). Mode 1: the splash ad loaded or not
 * (argument: Boolean). Mode 2: the splash ad is over (argument: Boolean).
 */
class ResultCallback(private val screen: SplashScreen, private val mode: Int) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        when (mode) {
            0 -> leaveSplash(screen)
            // A loaded ad is showing: the splash ends when it is dismissed (mode 2).
            1 -> if (result == false) showStartButton(screen)
            else -> showStartButton(screen)
        }
    }

    companion object {
        /** The wait is over: the user goes on with the start button. */
        fun showStartButton(screen: SplashScreen) {
            screen.progressBar.visibility = View.GONE
            screen.startButton.visibility = View.VISIBLE
        }

        /**
         * A first run needs the accepted terms and goes on to the language choice; a returning run
         * goes to the home screen.
         */
        fun leaveSplash(screen: SplashScreen) {
            if (screen.isFinishing) return
            val intent = if (screen.preference.isFirstTimeAppOpen()) {
                if (!screen.mainBinding.checkboxImg.isSelected) {
                    Toast.makeText(screen, R.string.splash_accept_terms, Toast.LENGTH_SHORT).show()
                    return
                }
                Intent(screen, LanguageScreen::class.java).putExtra("isFromSplash", true)
            } else {
                Intent(screen, HomeScreen::class.java)
            }
            screen.startActivity(intent)
            screen.finish()
        }
    }
}
