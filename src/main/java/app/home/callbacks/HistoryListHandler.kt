/*
 * Handles two observed streams on the history screen, chosen by callbackType: 0 refreshes the
 * list, and any other value handles a purchase event. One path fills the native ad container and
 * the other hides it.
 */
package app.home.callbacks

import android.view.View
import app.ui2.PurchaseEvent
import app.wrappers.HistoryEntry
import ads.NativeAdLoader
import com.example.dreamify.activities.HistoryScreen
import java.util.regex.Pattern

class HistoryListHandler(
    private val screen: HistoryScreen,
    private val callbackType: Int
) : (Any?) -> Unit {

    override operator fun invoke(value: Any?) {
        when (callbackType) {
            0 -> {

                // The incoming list replaces the screen's list in full before the adapter redraws.
                val list = value as List<HistoryEntry>
                screen.historyList.clear()
                screen.historyList.addAll(list)
                screen.adapter?.notifyDataSetChanged()

                if (list.isEmpty()) {
                    screen.mainBinding.emptyView.visibility = View.VISIBLE
                    screen.mainBinding.recyclerView.visibility = View.GONE

                } else {
                    // An ad is requested only when there are entries to show.
                    NativeAdLoader().loadNativeAd(
                        screen,
                        screen.mainBinding.nativeContainerId,
                        shouldWaitForVideo = true
                    )
                    screen.mainBinding.emptyView.visibility = View.GONE
                    screen.mainBinding.recyclerView.visibility = View.VISIBLE
                }
            }

            else -> {
                val event = value as PurchaseEvent?
                val msg = event?.message!!
                // matches() needs the whole message to equal the phrase, so "Successfully
                // Purchased!" would not count; a null event throws on the line above.
                if (Pattern.compile("Successfully Purchased").matcher(msg).matches()) {
                    screen.preference.setPurchasedSubscription(true)
                    screen.mainBinding.nativeContainerId.visibility = View.GONE
                }
            }
        }
    }
}
