package utils

import android.app.Activity
import android.content.Context
import ads.AdCloseListener
import com.example.dreamify.activities.PreviewResultScreen

/**
 * After the interstitial that follows "continue" on the style/aspect-ratio sheet: taps Regenerate,
 * so the next generation uses the style and ratio just picked and passes the same checks.
 */
class RegenerateAdCloseListener(private val activity: Activity, private val context: Context) : AdCloseListener {
    override fun onAdClosed() {
        (activity as? PreviewResultScreen)?.mainBinding?.actionButton?.performClick()
    }
}
