/*
 * Handles taps on the preview screen's thumbnail strip. A row tap selects that row and loads its
 * image and prompt into the main view. A cross tap deletes the row and falls back to the first
 * remaining one.
 */
package app.common

import android.view.View
import app.home.callbacks.ImageLoadListener
import com.bumptech.glide.Glide
import com.example.dreamify.activities.PreviewResultScreen
import com.example.dreamify.api.models.GeneratedResponse

/**
 * The preview screen's thumbnail-strip callback (GalleryAdapter mode 0), invoked with
 * (isDummy, isCross, position, response). A tap on a finished row shows that image; the cross
 * removes the row.
 */
class AdapterCallback(private val screen: PreviewResultScreen, private val mode: Int) :
    (Boolean, Boolean, Int, GeneratedResponse) -> Unit {

    override fun invoke(isDummy: Boolean, isCross: Boolean, position: Int, response: GeneratedResponse) {
        // Dummy rows, meaning a generation still running, are ignored, as are positions outside
        // the list, so removeAt and the index lookup stay in range.
        if (isDummy || position < 0 || position >= screen.imageList.size) return
        if (isCross) {
            screen.imageList.removeAt(position)
            screen.lastMessageIndex = 0
            screen.promptAdapter.notifyDataSetChanged()
            // With the last row gone there is nothing left to show, so the result image is cleared
            // and the watermark badge is turned off.
            if (screen.imageList.isEmpty()) {
                screen.mainBinding.resultImage.setImageDrawable(null)
                screen.toggleBounceAnimation(false)
                return
            }
            show(screen.imageList[0])
        } else {
            screen.lastMessageIndex = position
            show(response)
        }
    }

    private fun show(response: GeneratedResponse) {
        screen.mainBinding.promptField.setText(response.user_prompt)
        screen.originalPrompt = response.user_prompt
        screen.mainBinding.contentLayout.visibility = View.VISIBLE
        Glide.with(screen)
            .load(response.image)
            .listener(ImageLoadListener(screen, 0))
            .into(screen.mainBinding.resultImage)
    }
}
