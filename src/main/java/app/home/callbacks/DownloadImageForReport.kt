/*
 * Passes the image of imageList's entry at lastMessageIndex to AppConfig.performRequest, with
 * PromptDialogCallback mode 1 as the callback.
 */
package app.home.callbacks

import app.ui2.AppConfig
import com.example.dreamify.activities.PreviewResultScreen

suspend fun downloadImageForReport(screen: PreviewResultScreen) {
    // lastMessageIndex must be a valid imageList index, or this lookup throws.
    val image = screen.imageList[screen.lastMessageIndex].image
    AppConfig.performRequest(
        PromptDialogCallback(screen, 1),
        screen,
        image
    )
}
