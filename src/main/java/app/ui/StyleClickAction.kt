/*
 * A tap or close action shared by several adapters. kind decides both how the untyped fields are
 * cast and what happens. Kinds 0, 1 and 2 report a tapped style and its holder position to
 * StyleAdapter, ConcatStyleAdapter or GalleryAdapter. The second constructor builds kind 3, which
 * treats owner as a close handler, the holder's progressBar slot as a Channel and style as the
 * undelivered-element callback. Each field's real type depends on kind, so a mismatch shows up as
 * a cast failure when invoke runs.
 */
package app.ui

import app.support.MultiCaseLambda
import callbacks.UndeliveredElementCallback
import com.example.dreamify.api.models.Style
import common.ItemBinding
import kotlinx.coroutines.channels.Channel
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import androidx.recyclerview.widget.RecyclerView.Adapter

class StyleClickAction private constructor(val owner: Any, val holder: Any, val style: Any, val kind: Int) : (Any?) -> Unit {

    constructor(owner: Adapter<ViewHolder>, holder: ViewHolder, style: Style, kind: Int) :
        this(owner as Any, holder as Any, style as Any, kind)

    constructor(onClose: MultiCaseLambda, binding: ItemBinding) : this(onClose, binding, UndeliveredElementCallback.INSTANCE, 3)

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val viewHolder: StyleCardViewHolder = holder as StyleCardViewHolder
                // The position is read at click time, so it reflects any moves that happened after
                // the row was bound.
                val position: Int = viewHolder.getBindingAdapterPosition()
                (owner as StyleAdapter).selectedPosition = position
                val onStyleClick = (owner as StyleAdapter).onStyleClick
                onStyleClick?.invoke(position, style as Style)
            }
            1 -> {
                ((owner as ConcatStyleAdapter).autoScroll as ((Int, Style) -> Unit)?)
                    ?.invoke((holder as StyleStripViewHolder).getBindingAdapterPosition(), style as Style)
            }
            2 -> {
                val styleHolder: StyleViewHolder = holder as StyleViewHolder
                // Unlike kind 0, kind 2 calls notifyDataSetChanged after the callback, so every
                // gallery row rebinds with the new selectedIndex.
                val position: Int = styleHolder.getBindingAdapterPosition()
                (owner as GalleryAdapter).selectedIndex = position
                ((owner as GalleryAdapter).data as ((Style) -> Unit)?)?.invoke(style as Style)
                (owner as GalleryAdapter).notifyDataSetChanged()
            }
            else -> {
                // Close the channel, then hand every element still buffered in it to the callback
                val cause: Throwable = value as Throwable
                (owner as (Throwable) -> Unit).invoke(cause)
                holder as ItemBinding
                val channel: Channel<Any?> = holder.progressBar as Channel<Any?>
                channel.close(cause)
                while (true) {
                    // tryReceive never suspends; on the closed channel it fails once the buffer is
                    // empty, and getOrNull turns that into null, which ends the loop.
                    val element = channel.tryReceive().getOrNull() ?: break
                    (style as (Any?, Throwable) -> Unit).invoke(element, cause)
                }
            }
        }
    }
}
