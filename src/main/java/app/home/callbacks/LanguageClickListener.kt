/*
 * Handles the language screen's two buttons, chosen by action. Action 0 closes the screen, unless
 * it was opened from the splash. Any other action confirms the choice. It needs a selection, logs
 * an event and saves the position and language code to preferences. It then reads the code back to
 * set the resources' locale. When launched from the splash, it opens home or onboarding based on
 * purchase state, then finishes the screen.
 */
package app.home.callbacks

import android.content.Intent
import android.view.View
import app.ui2.AppPrefs
import app.ui2.AppConfig
import com.example.dreamify.R
import com.example.dreamify.activities.HomeScreen
import com.example.dreamify.activities.LanguageScreen
import com.example.dreamify.activities.OnboardingScreen
import app.util.AppUtils
import java.util.Locale

class LanguageClickListener(
    val screen: LanguageScreen,
    val action: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                if (!screen.isFromSplash) {
                    screen.finish()
                }
            }

            else -> {
                // -1 is the "nothing chosen" value, the same default the adapter reads from
                // preferences.
                if (screen.selectedPosition == -1) {
                    AppUtils.showToast(
                        screen,
                        screen.resources.getString(R.string.select_language_txt)
                    )
                } else {
                    AppConfig.logPremiumEvent(screen, screen, "Language_Screen_tickBtn_clicked")

                    // Persist the selected position and language code
                    if (screen.selectedPosition != -1) {
                        screen.getAppPrefs()
                        val selectedPosition = screen.selectedPosition
                        AppPrefs.sharedPreferences!!.edit().putInt("setSelectedLangPosDreamify", selectedPosition).apply()
                        screen.getAppPrefs()
                        val langCode = screen.selectedLangCode
                        AppPrefs.sharedPreferences!!.edit().putString("selectedLangCodeDreamify", langCode).apply()
                    }

                    // Apply saved language to configuration
                    screen.getAppPrefs()
                    // apply() updates the in-memory preferences at once, so this read returns the
                    // code just saved; "en" is used only when no code was ever stored.
                    val selectedLangCode: String? = AppPrefs.sharedPreferences!!.getString(
                        "selectedLangCodeDreamify", "en"
                    )
                    val locale = Locale(selectedLangCode)

                    val resources = screen.resources
                    val displayMetrics = resources.displayMetrics
                    val config = resources.configuration
                    // The configuration object belongs to the screen's resources;
                    // updateConfiguration applies the new locale, and the direct
                    // onConfigurationChanged call lets the screen react to it.
                    config.locale = locale

                    resources.updateConfiguration(config, displayMetrics)
                    screen.onConfigurationChanged(config)

                    // If launched from splash: subscribed/lifetime → go to Home, others → onboarding
                    if (screen.isFromSplash) {
                        screen.getAppPrefs()
                        // Either a subscription or a lifetime purchase is enough to skip
                        // onboarding; the lifetime check runs only when there is no subscription.
                        var goHome = AppPrefs.isPurchasedSubscription()
                        if (!goHome) {
                            screen.getAppPrefs()
                            goHome = AppPrefs.isPurchasedLifeTime()
                        }
                        if (goHome) {
                            screen.startActivity(Intent(screen, HomeScreen::class.java))
                        } else {
                            screen.startActivity(Intent(screen, OnboardingScreen::class.java))
                        }
                    }

                    // Runs after startActivity, so the next screen is already launched when this screen
                    // closes.
                    screen.finish()
                }
            }
        }
    }
}
