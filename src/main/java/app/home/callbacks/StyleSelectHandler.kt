/*
 * For type 0, selects a tapped style; for any other type, returns the context as an Application. A
 * premium style is selected only if the user holds a subscription or a lifetime purchase;
 * otherwise the premium dialog opens.
 */
package app.home.callbacks

import android.app.Application
import android.content.Context
import app.ui2.AppConfig
import com.example.dreamify.activities.StylesScreen
import com.example.dreamify.api.models.Style

class StyleSelectHandler(
    private val context: Context,
    private val callbackType: Int
) : (Any?, Any?) -> Any? {

    override operator fun invoke(index: Any?, item: Any?): Any? {

        if (callbackType == 0) {
            // The index may be any Number; for example, a Long 3L becomes 3.
            val position = (index as Number).toInt()
            val style = item as Style
            val isPremium = style.`is_premium`
            // The context must be a StylesScreen, or this cast throws.
            val screen = context as StylesScreen

            if (isPremium) {
                when {
                    !screen.preference.isPurchasedSubscription() -> {
                        if (!screen.preference.isPurchasedLifeTime()) {
                            // The current selection is left unchanged while the dialog is shown.
                            AppConfig.showPremiumDialog(
                                screen,
                                screen.preference.getPremiumFirstPosition()
                            )
                        } else {
                            screen.selectedStyle = style
                            StylesScreen.Companion.updateSelection(
                                screen, position, style
                            )
                        }
                    }
                    else -> {
                        screen.selectedStyle = style
                        StylesScreen.Companion.updateSelection(
                            screen, position, style
                        )
                    }
                }
            } else {
                screen.selectedStyle = style
                StylesScreen.Companion.updateSelection(screen, position, style)
            }
            return Unit
        }

        // Throws ClassCastException if the context is not an Application.
        return context as Application
    }

}
