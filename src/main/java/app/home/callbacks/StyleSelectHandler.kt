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

    /**
     * Type 0 takes a position and a Style. Other types return the context as an Application, which
     * throws if it isn't one.
     */
    override operator fun invoke(value: Any?, arg2: Any?): Any? {

        if (callbackType == 0) {
            val position = (value as Number).toInt()
            val singleStyle = arg2 as Style
            val isPremium = singleStyle.`is_premium`
            // The context must be a StylesScreen, or this cast throws.
            val s = context as StylesScreen

            // A premium style is selected only with a subscription or lifetime purchase. Otherwise
            // the premium dialog opens and the selection stays as it was.
            if (isPremium) {
                when {
                    !s.preference.isPurchasedSubscription() -> {
                        if (!s.preference.isPurchasedLifeTime()) {
                            AppConfig.showPremiumDialog(
                                s,
                                s.preference.getPremiumFirstPosition()
                            )
                        } else {
                            s.selectedStyle = singleStyle
                            StylesScreen.Companion.updateSelection(
                                s, position, singleStyle
                            )
                        }
                    }
                    else -> {
                        s.selectedStyle = singleStyle
                        StylesScreen.Companion.updateSelection(
                            s, position, singleStyle
                        )
                    }
                }
            } else {
                s.selectedStyle = singleStyle
                StylesScreen.Companion.updateSelection(s, position, singleStyle)
            }
            return Unit
        }

        return context as Application
    }

}
