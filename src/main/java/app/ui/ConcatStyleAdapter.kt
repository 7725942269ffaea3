/*
 * Feeds a RecyclerView in one of two roles chosen by mode. In mode 0 each row inflates an
 * auto-scroll style item, loads the style image with Glide and sends taps to autoScroll through
 * StyleClickAction kind 1. In mode 1 every call goes to the adapter held in wrappedAdapter. When
 * the AutoScrollViewClass in autoScroll has infiniteScroll set, positions pass through
 * wrapPosition, so the very large reported count maps onto the real items. Both fields must be set
 * before the RecyclerView first queries the adapter.
 */
package app.ui

import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui2.AppPrefs
import app.ui2.AppConfig
import com.bumptech.glide.Glide
import com.example.dreamify.R
import com.example.dreamify.api.models.Style
import com.example.dreamify.util.AutoScrollViewClass
import com.google.android.material.card.MaterialCardView
import app.util.AppUtils
import common.ItemBinding
import com.bumptech.glide.load.engine.DiskCacheStrategy
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import androidx.recyclerview.widget.RecyclerView.Adapter

/**
 * mode fixes the role for the adapter's lifetime. In mode 0 the adapter shows the style list
 * held in wrappedAdapter. In mode 1 it delegates to another RecyclerView adapter and can loop it endlessly.
 */
class ConcatStyleAdapter(val mode: Int) : Adapter<ViewHolder>() {

    /**
     * Holds a different thing in each mode. Mode 1 casts it to AutoScrollViewClass to read
     * infiniteScroll, while in mode 0 StyleClickAction kind 1 calls it as a (position, Style)
     * callback.
     */
    var autoScroll: Any? = null
    /**
     * This is a List of Style in mode 0 and a RecyclerView adapter in mode 1.
     */
    var wrappedAdapter: Any? = null

    override fun getItemCount(): Int {
        when (mode) {
            0 -> {
                // The cast assumes wrappedAdapter already holds the style list, so it must be
                // assigned before the first layout.
                return (wrappedAdapter as List<*>).size
            }
            else -> {
                // Endless scrolling reports an effectively unbounded item count
                // (only while the wrapped adapter has items, so wrapPosition never divides by zero)
                if ((autoScroll as AutoScrollViewClass).infiniteScroll && (wrappedAdapter as Adapter<ViewHolder>).getItemCount() > 0)
                    return Int.MAX_VALUE
                return (wrappedAdapter as Adapter<ViewHolder>).getItemCount()
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        var position: Int = position
        when (mode) {
            1 -> {
                // Positions past the real item count are folded back before the wrapped adapter
                // sees them, so it only gets indices within its own range.
                position = wrapPosition(position)
                return (wrappedAdapter as Adapter<ViewHolder>).getItemViewType(position)
            }
            else -> {
                // Mode 0 uses the default, so every style row shares one view type.
                return super.getItemViewType(position)
            }
        }
    }

    override fun getItemId(position: Int): Long {
        var position: Int = position
        when (mode) {
            1 -> {
                position = wrapPosition(position)
                return (wrappedAdapter as Adapter<ViewHolder>).getItemId(position)
            }
            else -> {
                // The default returns RecyclerView.NO_ID, so mode 0 rows have no stable IDs.
                return super.getItemId(position)
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (mode) {
            0 -> {
                val viewHolder: StyleStripViewHolder = holder as StyleStripViewHolder
                val style: Style = (wrappedAdapter as List<*>).get(position) as Style
                Log.d("styles_name", style.name + " : " + style.image)
                val binding = viewHolder.binding
                // Int.MIN_VALUE in both dimensions is Glide's SIZE_ORIGINAL, so the image is
                // requested at its source size before centerCrop fits it to binding.image.
                Glide.with(binding.root.context)
                    .load(style.image)
                    .override(Int.MIN_VALUE, Int.MIN_VALUE)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .skipMemoryCache(false)
                    .listener(ImageLoadListener(viewHolder, ImageLoadListener.Target.LOADING))
                    .into(binding.image)
                binding.name.setText(style.name)
                AppConfig.addPressAnimation(binding.root, 0.9f)
                // The action captures this holder and style. At click time it reads the holder's
                // current binding position and passes it, with the style, to autoScroll.
                AppPrefs.setDebouncedClickListener(binding.root, StyleClickAction(viewHolder.owner, viewHolder, style, 1))
            }
            else -> {
                // With 5 real items in endless mode, position 12 binds wrapped item 2.
                val wrappedPosition: Int = wrapPosition(position)
                (wrappedAdapter as Adapter<ViewHolder>).onBindViewHolder(holder, wrappedPosition)
            }
        }
    }

    override fun onViewAttachedToWindow(holder: ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Lifecycle events are forwarded only in mode 1, so the wrapped adapter that created the
        // holder gets the same attach and detach calls it would get if used directly.
        if (mode == 1) {
            (wrappedAdapter as Adapter<ViewHolder>).onViewAttachedToWindow(holder)
        }
    }

    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (mode == 1) {
            (wrappedAdapter as Adapter<ViewHolder>).onViewDetachedFromWindow(holder)
        }
    }

    /**
     * The viewType parameter is the per-item type, while this.mode is the adapter mode; the
     * two must not be confused.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        when (this.mode) {
            0 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.auto_scroll_style_item, parent, false)
                // missingId always names the view about to be looked up, so when a lookup returns
                // null the exception reports that view. imageCard is only checked for presence and
                // is not part of the binding.
                var missingId = R.id.imageCard
                if (AppUtils.findChildView<MaterialCardView>(view, R.id.imageCard) != null) {
                    missingId = R.id.title
                    val name = AppUtils.findChildView<TextView>(view, R.id.title)
                    if (name != null) {
                        missingId = R.id.progressBar
                        val progressBar = AppUtils.findChildView<ProgressBar>(view, R.id.progressBar)
                        if (progressBar != null) {
                            missingId = R.id.image
                            val image = AppUtils.findChildView<AppCompatImageView>(view, R.id.image)
                            if (image != null) {
                                val binding = ItemBinding(view as ConstraintLayout, name, progressBar, image)
                                return StyleStripViewHolder(this, binding)
                            }
                        }
                    }
                }
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            else -> {
                // viewType comes from the wrapped adapter's own getItemViewType for the folded
                // position, so it is passed through unchanged.
                return (wrappedAdapter as Adapter<ViewHolder>).onCreateViewHolder(parent, viewType)
            }
        }
    }

    // Maps a position onto the wrapped adapter's range while scrolling endlessly
    fun wrapPosition(position: Int): Int {
        var wrapped = position
        // Outside endless mode, positions pass through untouched. Inside it, any position at or
        // past the wrapped count is reduced modulo that count: with 5 items, position 7 becomes 2
        // and position 4 stays 4.
        if ((autoScroll as AutoScrollViewClass).infiniteScroll) {
            val itemCount: Int = (wrappedAdapter as Adapter<ViewHolder>).getItemCount()
            if (wrapped >= itemCount) {
                wrapped = wrapped % itemCount
            }
        }
        return wrapped
    }
}
