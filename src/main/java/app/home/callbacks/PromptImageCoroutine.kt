package app.home.callbacks

import app.ui2.AppConfig as PremiumUtils
import com.example.dreamify.activities.PreviewResultScreen

/**
 * lastMessageIndex must be in range. The result arrives through PromptDialogCallback mode 1.
 */
suspend fun promptImageCoroutine(screen: PreviewResultScreen) {
    val image = screen.imageList[screen.lastMessageIndex].image
    PremiumUtils.performRequest(
        PromptDialogCallback(screen, 1),
        screen,
        image
    )
}
