package utils

import ads.AdCloseListener
import android.content.Intent
import com.example.dreamify.activities.HomeScreen
import com.example.dreamify.activities.PreviewResultScreen
import kotlin.jvm.internal.Ref

/**
 * Runs after the interstitial that HomeScreen's Generate shows to free users: opens
 * PreviewResultScreen with the prompt and the selected style, as the purchased path does.
 */
class PromptAdCloseListener(
    val screen: HomeScreen,
    val prompt: Ref.ObjectRef<String>,
    val flag: Boolean
) : AdCloseListener {

    override fun onAdClosed() {
        screen.startActivity(
            Intent(screen, PreviewResultScreen::class.java)
                .putExtra("prompt", prompt.element)
                .putExtra("style", screen.selectedStyle)
        )
    }
}
