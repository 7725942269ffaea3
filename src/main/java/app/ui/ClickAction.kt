/*
 * Handles a tap on a GalleryAdapter image card by reporting it to the adapter's options callback,
 * with the argument order of the constructor choosing the behaviour. The (response, owner, holder)
 * form sets mode 0, which GalleryAdapter binds to the card root; the (owner, response, holder)
 * form sets mode 1, which it binds to the cross button.
 */
package app.ui

import android.view.View
import com.example.dreamify.api.models.GeneratedResponse

class ClickAction : (Any?) -> Unit {

    val mode: Int
    val owner: GalleryAdapter
    val response: GeneratedResponse
    val holder: ImageViewHolder

    constructor(
        owner: GalleryAdapter,
        response: GeneratedResponse,
        holder: ImageViewHolder
    ) {
        this.mode = 1
        this.owner = owner
        this.response = response
        this.holder = holder
    }

    constructor(
        response: GeneratedResponse,
        owner: GalleryAdapter,
        holder: ImageViewHolder
    ) {
        this.mode = 0
        this.owner = owner
        this.response = response
        this.holder = holder
    }

    override fun invoke(view: Any?) {
        when (mode) {
            0 -> {
                // Dummy items still reach the callback but never become the selected card.
                if (!response.isObjectDummy) {
                    owner.selectedIndex = holder.bindingPosition()
                }
                val callback =
                    owner.options as ((Boolean, Boolean, Int, GeneratedResponse) -> Unit)?
                callback?.invoke(
                    response.isObjectDummy,
                    false,
                    holder.bindingPosition(),
                    response
                )
                // Redraws every row so the stroke and cross button move to the newly selected
                // card.
                owner.notifyDataSetChanged()
            }

            else -> {
                // Selection falls back to position 0, and the callback gets true as its second
                // flag; no redraw happens here.
                owner.selectedIndex = 0
                val callback =
                    owner.options as ((Boolean, Boolean, Int, GeneratedResponse) -> Unit)?
                callback?.invoke(
                    response.isObjectDummy,
                    true,
                    holder.bindingPosition(),
                    response
                )
            }
        }
    }
}
