package app.ui

import android.graphics.drawable.Drawable
import app.ui2.PremiumUtils
import loadlistener.ImageRequestListener
import loadtarget.TargetView
import recycler.BaseHolder

/**
 * mode picks the holder type: 0 means TemplateViewHolder and anything else means
 * LoadingViewHolder. A mismatch fails the cast on the first callback.
 */
class ProgressRequestListener(val holder: BaseHolder, val mode: Int) : ImageRequestListener<Drawable> {

    /**
     * The progress bar is hidden both when the load is cleared and when it completes, so it never
     * stays visible after a recycle.
     */
    override fun onLoadCleared(target: TargetView<Drawable>) {
        when (mode) {
            0 -> {
                PremiumUtils.hide((holder as TemplateViewHolder).binding.progressBar)
            }
            else -> {
                PremiumUtils.hide((holder as LoadingViewHolder).binding.progressBar)
            }
        }
    }

    override fun onResourceReady(dataSource: Int, resource: Drawable?, model: Any) {
        when (mode) {
            0 -> {
                PremiumUtils.hide((holder as TemplateViewHolder).binding.progressBar)
            }
            else -> {
                PremiumUtils.hide((holder as LoadingViewHolder).binding.progressBar)
            }
        }
    }
}
