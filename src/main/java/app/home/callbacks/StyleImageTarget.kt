package app.home.callbacks

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.example.dreamify.activities.HomeScreen

/**
 * Glide target for the chosen style's image on HomeScreen: the loaded image is shown in both the
 * collapsed style bar and the top of the expanded styles panel. The mode only tells the callers
 * apart (0 selected elsewhere, 1 returned by StylesScreen, 2 template, 3 styles list).
 */
class StyleImageTarget(
    val screen: HomeScreen,
    val mode: Int
) : CustomTarget<Drawable>() {

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        screen.getMainBinding().selectedStyleImage.setImageDrawable(resource)
        screen.getMainBinding().expandedStyleImage.setImageDrawable(resource)
    }

    override fun onLoadCleared(placeholder: Drawable?) {
    }
}
