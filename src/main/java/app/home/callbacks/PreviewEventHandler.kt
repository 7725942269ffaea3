package app.home.callbacks

import app.ui2.AppConfig
import app.ui2.PurchaseEvent
import com.example.dreamify.activities.PreviewResultScreen
import com.example.dreamify.api.models.Style
import java.util.regex.Pattern

/**
 * Preview screen observers: 0 connectivity (Boolean; the no-internet sheet while offline),
 * 1 purchase events (a purchase hides the watermark badge), 2 the style picked in the style sheet
 * (used by the next generation).
 */
class PreviewEventHandler(private val screen: PreviewResultScreen, private val type: Int) : (Any?) -> Unit {

    /** A style already held when the screen opened: LiveData hands it over first; Home's style stays. */
    private var heldAtOpen = if (type == 2) AppConfig.selectedStyleLiveData.value else null

    override fun invoke(value: Any?) {
        when (type) {
            0 -> {
                if (value == true) {
                    screen.dialogHolder?.dismiss()
                    screen.dialogHolder = null
                } else if (screen.dialogHolder?.isShowing != true) {
                    screen.dialogHolder = AppConfig.showBottomSheet(screen)
                }
            }

            1 -> {
                val event = value as PurchaseEvent? ?: return
                if (Pattern.compile("Successfully Purchased").matcher(event.message).matches()) {
                    screen.preference.setPurchasedSubscription(true)
                    screen.toggleBounceAnimation(false)
                }
            }

            else -> {
                val style = value as Style? ?: return
                if (style === heldAtOpen) {
                    heldAtOpen = null
                    return
                }
                screen.style = style.name
            }
        }
    }
}
