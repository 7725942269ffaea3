/*
 * Glide request listener that hides the progress bar of one row once its image load ends, whether
 * it succeeded or failed. type picks which holder class the holder is cast to and how its progress
 * bar is reached. GalleryAdapter and RatioHistoryAdapter create a new listener for each load.
 */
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
 * REMOVE_OBJ to StyleCardViewHolder, LOADING to StyleStripViewHolder, and STYLE (the else branch) to
 * StyleViewHolder. A mismatch throws ClassCastException.
 */
class ImageLoadListener(
    val holder: RecyclerView.ViewHolder,
    val type: Target
) : RequestListener<Drawable> {

    /**
     * STYLE has no branch of its own; it is handled by the else branches below.
     */
    enum class Target {
        IMAGE_VIEW,
        CARD_VIEW,
        REMOVE_OBJ,
        LOADING,
        STYLE
    }

    override fun onLoadFailed(e: GlideException?, model: Any?, target: com.bumptech.glide.request.target.Target<Drawable>?, isFirstResource: Boolean): Boolean {
        when (type) {
            Target.IMAGE_VIEW -> {
                val vh = this.holder as ImageViewHolder
                AppConfig.hide(vh.binding.progressBar as ProgressBar)
            }

            Target.CARD_VIEW -> {
                val vh = this.holder as CardViewHolder
                // CardViewHolder exposes its progressBar directly, and it is set to GONE here
                // instead of going through AppConfig.hide.
                vh.progressBar.visibility = View.GONE
            }

            Target.REMOVE_OBJ -> {
                val vh = this.holder as StyleCardViewHolder
                AppConfig.hide(vh.binding.progressBar as ProgressBar)
            }

            Target.LOADING -> {
                val vh = this.holder as StyleStripViewHolder
                AppConfig.hide(vh.binding.progressBar as ProgressBar)
            }

            else -> {
                val vh = this.holder as StyleViewHolder
                AppConfig.hide(vh.binding.progressBar as ProgressBar)
            }
        }
        // Returning false lets Glide continue with its normal failure handling on the target, such
        // as showing an error drawable if the request set one.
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
                val vh = holder as ImageViewHolder
                AppConfig.hide(vh.binding.progressBar as ProgressBar)
            }

            Target.CARD_VIEW -> {
                val vh = holder as CardViewHolder
                vh.progressBar.visibility = View.GONE
            }

            Target.REMOVE_OBJ -> {
                val vh = holder as StyleCardViewHolder
                AppConfig.hide(vh.binding.progressBar as ProgressBar)
            }

            Target.LOADING -> {
                val vh = holder as StyleStripViewHolder
                AppConfig.hide(vh.binding.progressBar as ProgressBar)
            }

            else -> {
                val vh = holder as StyleViewHolder
                AppConfig.hide(vh.binding.progressBar as ProgressBar)
            }
        }
        // Returning false lets Glide put the drawable into the target view; true would leave the
        // view without the image.
        return false
    }
}
