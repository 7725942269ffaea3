/*
 * Feeds one RecyclerView in one of three modes fixed by the constructor: generated images (0),
 * styles (1) or templates (2). The mode decides what data and options hold, which layout
 * onCreateViewHolder inflates and checks, and which branch of onBindViewHolder fills the holder.
 * In modes 0 and 1, selectedIndex marks the outlined position, and ClickAction rewrites it on a
 * tap. In mode 2 it serves as the view type for every fifth, wide item. In modes 1 and 2 the rows
 * come from options, which starts as an empty list and must be replaced before anything shows.
 */
package app.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.bindings.GalleryItemBinding
import app.bindings.TemplateItemBinding
import app.util.AppUtils
import app.common.AdapterCallback
import app.home.callbacks.TemplateStyleSelector
import app.styles.StyleItemBinding
import app.ui2.AppPrefs
import app.ui2.AppConfig
import app.ui2.StyleSelectedLambda
import com.bumptech.glide.Glide
import com.example.dreamify.R
import com.example.dreamify.api.models.GeneratedResponse
import com.example.dreamify.api.models.Style
import com.example.dreamify.api.models.Template
import com.google.android.material.card.MaterialCardView
import kotlin.jvm.internal.Ref
import com.bumptech.glide.load.engine.DiskCacheStrategy

class GalleryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    val context: Context
    /**
     * In mode 0 this holds the image list, and options holds the callback that ClickAction casts
     * to a four-argument function. In modes 1 and 2 the rows are in options instead, and this
     * holds StyleSelectedLambda or the template selector, which no code in this class reads.
     */
    val data: Any?
    var options: Any?
    var selectedIndex: Int
    /**
     * Set once per constructor: 0 for the image list, 1 for the context-only form, 2 for the
     * template selector. Each override branches on it.
     */
    val mode: Int

    constructor(
        activity: Context,
        imagesList: ArrayList<*>,
        options: AdapterCallback?
    ) {
        // selectedIndex starts at 0, so when the list has more than one image, the first card
        // starts outlined with its cross button shown.
        this.mode = 0
        this.context = activity
        this.data = imagesList
        this.options = options
        this.selectedIndex = 0
    }

    constructor(activity: Context) {
        // selectedIndex -1 matches no position, so no style card starts outlined.
        this.mode = 1
        this.context = activity
        this.data = StyleSelectedLambda
        this.options = emptyList<Any>()
        this.selectedIndex = -1
    }

    constructor(
        activity: Context,
        templateSelector: TemplateStyleSelector?
    ) {
        // selectedIndex 1 is the wide view type here. It must not be 0, because onCreateViewHolder
        // tests viewType 0 first, so wide rows would then get the normal template layout.
        this.mode = 2
        this.context = activity
        this.data = templateSelector
        this.options = emptyList<Any>()
        this.selectedIndex = 1
    }

    override fun getItemCount(): Int {
        return when (mode) {
            // Mode 0 counts the image list; the other modes count options and throw
            // ClassCastException if it is not a List.
            0 -> (data as ArrayList<*>).size
            1 -> (options as List<*>).size
            else -> (options as List<*>).size
        }
    }

    /**
     * Only mode 2 uses more than one view type. Positions 4, 9, 14 and so on satisfy (position +
     * 1) % 5 == 0 and return selectedIndex (1 by default); every other position returns 0.
     */
    override fun getItemViewType(position: Int): Int {
        return when (mode) {
            0 -> super.getItemViewType(position)
            1 -> super.getItemViewType(position)
            else -> if ((position + 1) % 5 == 0) selectedIndex else 0
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // ALL keeps both the fetched source data and the transformed result in Glide's disk cache,
        // so rebinding a scrolled-back row avoids a new download.
        val cacheStrategy = DiskCacheStrategy.ALL

        when (mode) {
            0 -> {
                val imageHolder = holder as ImageViewHolder
                // A null entry throws here through !!, and the entry must be a GeneratedResponse.
                val item = (data as ArrayList<GeneratedResponse?>)[position]!!

                // Dummy entries show the loading overlay over their card; real images hide it.
                val loadingVisible =
                    if (item.isObjectDummy) View.VISIBLE else View.GONE
                imageHolder.binding.loadingOverlay.visibility = loadingVisible

                // Int.MIN_VALUE for both sides is Glide's Target.SIZE_ORIGINAL, so the image is
                // not scaled down to the view before center-cropping. The IMAGE_VIEW listener
                // hides this holder's progress bar when the load ends, whether or not it succeeds.
                Glide.with(imageHolder.adapter.context)
                    .load(item.image)
                    .override(
                        Int.MIN_VALUE,
                        Int.MIN_VALUE
                    )
                    .centerCrop()
                    .diskCacheStrategy(cacheStrategy)
                    .skipMemoryCache(false)
                    .listener(
                        ImageLoadListener(
                            imageHolder,
                            ImageLoadListener.Target.IMAGE_VIEW
                        )
                    )
                    .into(imageHolder.binding.image)

                val cardSize =
                    (imageHolder.adapter.data as ArrayList<*>).size
                val adapterContext = imageHolder.adapter.context

                // With more than one image, only the selected card gets the primary stroke and
                // cross button: for 3 images and selectedIndex 1, position 1 is outlined with a
                // cross and positions 0 and 2 are not. A lone image is always outlined and never
                // shows the cross.
                if (cardSize > 1) {
                    if (imageHolder.adapter.selectedIndex == imageHolder.bindingPosition()) {
                        imageHolder.binding.card.setStrokeColor(
                            adapterContext.getColor(R.color.primaryColor)
                        )
                        imageHolder.binding.crossBtn.visibility = View.VISIBLE
                    } else {
                        imageHolder.binding.card.setStrokeColor(
                            adapterContext.getColor(R.color.cardStrokeColor)
                        )
                        imageHolder.binding.crossBtn.visibility = View.GONE
                    }
                } else {
                    imageHolder.binding.card.setStrokeColor(
                        adapterContext.getColor(R.color.primaryColor)
                    )
                    imageHolder.binding.crossBtn.visibility = View.GONE
                }

                AppConfig.addPressAnimation(imageHolder.binding.root, 0.92f)
                // The response-first ClickAction is mode 0: tapping the card selects it and
                // redraws the list.
                AppPrefs.setDebouncedClickListener(
                    imageHolder.binding.root,
                    ClickAction(
                        item,
                        imageHolder.adapter,
                        imageHolder
                    )
                )

                // The owner-first ClickAction is mode 1: the cross resets selection to 0 and
                // reports the item with the second flag set to true.
                AppPrefs.setDebouncedClickListener(
                    imageHolder.binding.crossBtn,
                    ClickAction(
                        imageHolder.adapter,
                        item,
                        imageHolder
                    )
                )
            }

            1 -> {
                val styleHolder = holder as StyleViewHolder
                // Rows in this mode must be Style objects, or the cast throws.
                val item = (options as List<*>)[position] as Style

                // With the initial selectedIndex of -1, no style matches until something changes
                // selectedIndex.
                if (styleHolder.adapter.selectedIndex == styleHolder.bindingPosition()) {
                    styleHolder.binding.card.setStrokeColor(
                        styleHolder.adapter.context.getColor(
                            R.color.primaryColor
                        )
                    )
                } else {
                    styleHolder.binding.card.setStrokeColor(
                        styleHolder.adapter.context.getColor(
                            R.color.cardStrokeColor
                        )
                    )
                }

                Glide.with(styleHolder.binding.root.context)
                    .load(item.image)
                    .override(
                        Int.MIN_VALUE,
                        Int.MIN_VALUE
                    )
                    .centerCrop()
                    .diskCacheStrategy(cacheStrategy)
                    .skipMemoryCache(false)
                    .listener(
                        ImageLoadListener(
                            styleHolder,
                            ImageLoadListener.Target.STYLE
                        )
                    )
                    .into(styleHolder.binding.image)

                styleHolder.binding.title.text = item.name
                // A TextView runs a marquee only while selected, so this lets a long name scroll
                // if the layout uses marquee ellipsizing.
                styleHolder.binding.title.isSelected = true

                AppConfig.addPressAnimation(styleHolder.binding.root, 0.9f)
                AppPrefs.setDebouncedClickListener(
                    styleHolder.binding.root,
                    StyleClickAction(
                        styleHolder.adapter,
                        styleHolder,
                        item,
                        2
                    )
                )
            }

            else -> {
                // The template is wrapped in a Ref.ObjectRef that TimerDialogAction receives along
                // with the position. element must be a Template, or the image casts below throw.
                val templateRef = Ref.ObjectRef<Any?>()
                templateRef.element = (options as List<*>)[position]

                // The holder class follows the view type: TemplateViewHolder for type 0 and
                // LoadingViewHolder for the wide type. The flag passed to ProgressRequestListener
                // and TimerDialogAction is 0 or 1 to match. A holder of any other class is left
                // unbound.
                if (holder is TemplateViewHolder) {
                    Glide.with(context)
                        .load((templateRef.element as Template).image)
                        .override(
                            Int.MIN_VALUE,
                            Int.MIN_VALUE
                        )
                        .centerCrop()
                        .diskCacheStrategy(cacheStrategy)
                        .skipMemoryCache(false)
                        .listener(
                            ProgressRequestListener(
                                holder,
                                0
                            )
                        )
                        .into(holder.binding.image)

                    AppConfig.addPressAnimation(holder.binding.root, 0.9f)
                    AppPrefs.setDebouncedClickListener(
                        holder.binding.root,
                        TimerDialogAction(
                            this,
                            position,
                            templateRef,
                            0
                        )
                    )
                } else if (holder is LoadingViewHolder) {
                    Glide.with(context)
                        .load((templateRef.element as Template).image)
                        .override(
                            Int.MIN_VALUE,
                            Int.MIN_VALUE
                        )
                        .centerCrop()
                        .diskCacheStrategy(cacheStrategy)
                        .skipMemoryCache(false)
                        .listener(
                            ProgressRequestListener(
                                holder,
                                1
                            )
                        )
                        .into(holder.binding.image)

                    AppConfig.addPressAnimation(holder.binding.root, 0.9f)
                    AppPrefs.setDebouncedClickListener(
                        holder.binding.root,
                        TimerDialogAction(
                            this,
                            position,
                            templateRef,
                            1
                        )
                    )
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Each branch binds the item views by ID and reports the first missing one
        when (mode) {
            0 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_generated_image, parent, false)
                // missingId is advanced just before each lookup, so when a lookup returns null the
                // exception names that view. For example, a layout without crossBtn reports
                // crossBtn.
                var missingId = R.id.loadingOverlay
                val loadingOverlay = AppUtils.findChildViewById(view, R.id.loadingOverlay) as ConstraintLayout?
                if (loadingOverlay != null) {
                    missingId = R.id.crossBtn
                    val crossBtn = AppUtils.findChildViewById(view, R.id.crossBtn) as AppCompatImageView?
                    if (crossBtn != null) {
                        missingId = R.id.card
                        val card = AppUtils.findChildViewById(view, R.id.card) as MaterialCardView?
                        if (card != null) {
                            missingId = R.id.progressBar
                            val progressBar = AppUtils.findChildViewById(view, R.id.progressBar) as ProgressBar?
                            if (progressBar != null) {
                                missingId = R.id.image
                                val image = AppUtils.findChildViewById(view, R.id.image) as AppCompatImageView?
                                if (image != null) {
                                    // The inflated root must be a ConstraintLayout, or this cast
                                    // throws ClassCastException.
                                    val binding = GalleryItemBinding(
                                        view as ConstraintLayout,
                                        loadingOverlay,
                                        crossBtn,
                                        card,
                                        progressBar,
                                        image
                                    )
                                    // The holder keeps this adapter, which is how onBindViewHolder
                                    // and ClickAction reach data, context, options and
                                    // selectedIndex.
                                    return ImageViewHolder(this, binding)
                                }
                            }
                        }
                    }
                }
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }

            1 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_style_grid, parent, false)
                var missingId = R.id.card
                val card = AppUtils.findChildViewById(view, R.id.card) as MaterialCardView?
                if (card != null) {
                    missingId = R.id.title
                    val title = AppUtils.findChildViewById(view, R.id.title) as TextView?
                    if (title != null) {
                        missingId = R.id.progressBar
                        val progressBar = AppUtils.findChildViewById(view, R.id.progressBar) as ProgressBar?
                        if (progressBar != null) {
                            missingId = R.id.image
                            val image = AppUtils.findChildViewById(view, R.id.image) as AppCompatImageView?
                            if (image != null) {
                                val binding = StyleItemBinding(
                                    view as ConstraintLayout,
                                    card,
                                    title,
                                    progressBar,
                                    image
                                )
                                // StyleViewHolder also keeps this adapter, so binding reads
                                // selectedIndex and context through it.
                                return StyleViewHolder(this, binding)
                            }
                        }
                    }
                }
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }

            else -> {
                // The template layouts check only progressBar and image. missingId starts at image
                // and becomes progressBar only when that lookup fails, so the exception names
                // whichever lookup failed.
                var missingId = R.id.image
                // Type 0 is every position that is not a multiple of five minus one, and it gets
                // the normal template card.
                if (viewType == 0) {
                    val view = LayoutInflater.from(parent.context).inflate(R.layout.item_template, parent, false)
                    val progressBar = AppUtils.findChildViewById(view, R.id.progressBar) as ProgressBar?
                    if (progressBar != null) {
                        val image = AppUtils.findChildViewById(view, R.id.image) as AppCompatImageView?
                        if (image != null) {
                            val binding = TemplateItemBinding(
                                view as MaterialCardView,
                                progressBar,
                                image
                            )
                            return TemplateViewHolder(binding)
                        }
                    } else {
                        missingId = R.id.progressBar
                    }
                    val resourceName = view.resources.getResourceName(missingId)
                    throw NullPointerException("Missing required view with ID: " + resourceName)
                } else if (viewType == selectedIndex) {
                    val view = LayoutInflater.from(parent.context).inflate(R.layout.item_template_wide, parent, false)
                    val progressBar = AppUtils.findChildViewById(view, R.id.progressBar) as ProgressBar?
                    if (progressBar != null) {
                        val image = AppUtils.findChildViewById(view, R.id.image) as AppCompatImageView?
                        if (image != null) {
                            val binding = TemplateItemBinding(
                                view as MaterialCardView,
                                progressBar,
                                image
                            )
                            return LoadingViewHolder(binding)
                        }
                    } else {
                        missingId = R.id.progressBar
                    }
                    val resourceName = view.resources.getResourceName(missingId)
                    throw NullPointerException("Missing required view with ID: " + resourceName)
                }
                // Any other type throws; for example, type 2 while selectedIndex is 1. Modes 0 and
                // 1 never reach this branch.
                throw IllegalArgumentException(
                    "Invalid viewType: $viewType"
                )
            }
        }
    }
}
