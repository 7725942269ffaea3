package app.ui

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import app.ui2.AppConfig
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener

/**
 * type must match the holder's class: IMAGE_VIEW to ImageViewHolder, CARD_VIEW to CardViewHolder,
 * REMOVE_OBJ to ProgressViewHolder, LOADING to ProgressViewHolder2, and STYLE (the else branch) to
 * StyleViewHolder. A mismatch throws ClassCastException.
 */
class ImageLoadListener(
    val target: RecyclerView.ViewHolder,
    val type: Target
) : RequestListener<Drawable> {

    enum class Target {
        IMAGE_VIEW,
        CARD_VIEW,
        REMOVE_OBJ,
        LOADING,
        STYLE
    }

    /**
     * Both callbacks do the same thing for each type, so the progress bar goes away whichever one
     * Glide reports.
     */
    override fun onLoadFailed(e: GlideException?, model: Any?, target: com.bumptech.glide.request.target.Target<Drawable>?, isFirstResource: Boolean): Boolean {
        when (type) {
            Target.IMAGE_VIEW -> {
                val vh = this.target as ImageViewHolder
                AppConfig.hide(vh.binding.progressBar as ProgressBar)
            }

            Target.CARD_VIEW -> {
                val vh = this.target as CardViewHolder
                vh.progressBar.visibility = View.GONE
            }

            Target.REMOVE_OBJ -> {
                val vh = this.target as ProgressViewHolder
                AppConfig.hide(vh.binding.progressBar as ProgressBar)
            }

            Target.LOADING -> {
                val vh = this.target as ProgressViewHolder2
                AppConfig.hide(vh.binding.progressBar as ProgressBar)
            }

            else -> {
                val vh = this.target as StyleViewHolder
                AppConfig.hide(vh.binding.progressBar as ProgressBar)
            }
        }
        return false
    }

    override fun onResourceReady(
        resource: Drawable?,
        model: Any?,
        glideTarget: com.bumptech.glide.request.target.Target<Drawable>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        when (type) {
            Target.IMAGE_VIEW -> {
                val vh = target as ImageViewHolder
                AppConfig.hide(vh.binding.progressBar as ProgressBar)
            }

            Target.CARD_VIEW -> {
                val vh = target as CardViewHolder
                vh.progressBar.visibility = View.GONE
            }

            Target.REMOVE_OBJ -> {
                val vh = target as ProgressViewHolder
                AppConfig.hide(vh.binding.progressBar as ProgressBar)
            }

            Target.LOADING -> {
                val vh = target as ProgressViewHolder2
                AppConfig.hide(vh.binding.progressBar as ProgressBar)
            }

            else -> {
                val vh = target as StyleViewHolder
                AppConfig.hide(vh.binding.progressBar as ProgressBar)
            }
        }
        return false
    }
}
