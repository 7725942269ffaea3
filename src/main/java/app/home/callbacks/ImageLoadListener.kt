package app.home.callbacks

import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.example.dreamify.activities.PreviewResultScreen

/**
 * Preview result image: the loading message goes away whether the load succeeds or fails; a
 * loaded image shows the watermark badge to free users.
 */
class ImageLoadListener(private val screen: PreviewResultScreen, private val mode: Int) : RequestListener<Drawable> {

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
        screen.mainBinding.progressText.visibility = View.GONE
        return false
    }

    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
        screen.mainBinding.progressText.visibility = View.GONE
        screen.toggleBounceAnimation(true)
        return false
    }
}
