package app.home.callbacks

import app.ui2.AppConfig
import com.example.dreamify.activities.PreviewResultScreen

/**
 * Downloads the current image, then saves it (watermarked for free users) through
 * ShareOrSaveCallback's save mode.
 */
suspend fun downloadImageForSave(screen: PreviewResultScreen) {
    val image = screen.imageList[screen.lastMessageIndex].image
    AppConfig.performRequest(
        ShareOrSaveCallback(screen, 1),
        screen,
        image
    )
}
