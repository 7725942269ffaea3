package utils

import android.app.Activity
import android.content.Context
import ads.AdCloseListener
import com.example.dreamify.activities.PreviewResultScreen

/**
 * After the interstitial that follows "continue" on the style/aspect-ratio sheet: generates again,
 * with the style and ratio just picked.
 */
class DismissOnClick(private val activity: Activity, private val context: Context) : AdCloseListener {
    override fun onAdClosed() {
        (activity as? PreviewResultScreen)?.startImageGeneration()
    }
}
