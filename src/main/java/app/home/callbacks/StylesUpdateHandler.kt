/*
 * Handles observed values on the styles screen, chosen by callbackType: 0 is a ready flag that
 * switches between a loading sheet and the style list, 1 is a purchase event, and any other value
 * is a result whose styles fill the adapter.
 */
package app.home.callbacks

import android.view.View
import app.ui2.AppConfig
import app.ui2.PurchaseEvent
import com.example.dreamify.activities.StylesScreen
import com.example.dreamify.api.models.ApiCompleteResult
import java.util.ArrayList
import java.util.regex.Pattern

class StylesUpdateHandler(
    private val screen: StylesScreen,
    private val callbackType: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (callbackType) {
            0 -> {
                // A null value throws here. When the flag is false, a sheet opens only if none is
                // showing, so repeated false values do not stack sheets.
                if ((value as Boolean?)!!) {
                    val dialog = screen.loadingDialog
                    if (dialog != null && dialog.isShowing) {
                        screen.loadingDialog!!.dismiss()
                    }
                    screen.observeStyles()
                } else {
                    val dialog = screen.loadingDialog
                    if (dialog == null || !dialog.isShowing) {
                        screen.loadingDialog = AppConfig.showBottomSheet(screen)
                    }
                }
            }

            1 -> {
                val event = value as PurchaseEvent?
                val msg = event?.message!!
                // matches() requires the whole message to equal the phrase exactly.
                if (Pattern.compile("Successfully Purchased").matcher(msg).matches()) {
                    screen.preference.setPurchasedSubscription(true)
                }
            }

            else -> {
                val payload = value as ApiCompleteResult
                val adapter = screen.stylesAdapter
                adapter.styles = ArrayList(payload.styles)
                // styles and allStyles end up as the same list object, copied once from the
                // payload.
                adapter.allStyles = adapter.styles!!
                screen.mainBinding.emptyView.visibility =
                    if (payload.styles.isEmpty()) View.VISIBLE else View.GONE
            }
        }
    }
}
