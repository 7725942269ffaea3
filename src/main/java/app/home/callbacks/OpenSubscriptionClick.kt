package app.home.callbacks

import android.content.Intent
import android.view.View
import app.ui2.AppConfig
import app.wrappers.HistoryEntry
import com.example.dreamify.activities.HistoryScreen
import com.example.dreamify.activities.PreviewResultScreen

/**
 * Buttons of the history entry dialog; the argument order picks the action. (screen, entry): the
 * image opens the premium dialog. (entry, screen): the button makes the entry again (prompt and
 * style) on the preview screen for buyers, and opens the premium dialog for others.
 */
class OpenSubscriptionClick private constructor(
    private val screen: HistoryScreen,
    private val entry: HistoryEntry,
    private val mode: Int
) : View.OnClickListener {

    constructor(screen: HistoryScreen, entry: HistoryEntry) : this(screen, entry, 0)
    constructor(entry: HistoryEntry, screen: HistoryScreen) : this(screen, entry, 1)

    override fun onClick(v: View?) {
        val purchased = screen.preference.isPurchasedSubscription() || screen.preference.isPurchasedLifeTime()
        if (mode == 1 && purchased) {
            screen.startActivity(
                Intent(screen, PreviewResultScreen::class.java)
                    .putExtra("prompt", entry.title)
                    .putExtra("style", entry.description)
            )
            return
        }
        AppConfig.showPremiumDialog(screen, screen.preference.premiumFirstPosition)
    }
}
