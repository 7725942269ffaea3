/*
 * A Glide request listener that hides a row's progress bar once an image load ends, whether it
 * failed or succeeded. mode decides how the holder is cast: 0 means TemplateViewHolder and any
 * other value means LoadingViewHolder. The mode must therefore match the holder passed in, or the
 * cast fails.
 */
package app.ui

import android.graphics.drawable.Drawable
import app.ui2.AppConfig
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import androidx.recyclerview.widget.RecyclerView.ViewHolder

class ProgressRequestListener(val holder: ViewHolder, val mode: Int) : RequestListener<Drawable> {

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
        when (mode) {
            0 -> {
                AppConfig.hide((holder as TemplateViewHolder).binding.progressBar)
            }
            else -> {
                AppConfig.hide((holder as LoadingViewHolder).binding.progressBar)
            }
        }
        // Returning false leaves Glide to apply its usual error handling to the target.
        return false
    }

    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
        when (mode) {
            0 -> {
                AppConfig.hide((holder as TemplateViewHolder).binding.progressBar)
            }
            else -> {
                AppConfig.hide((holder as LoadingViewHolder).binding.progressBar)
            }
        }
        // Returning false lets Glide put the loaded drawable on the target as usual.
        return false
    }
}
