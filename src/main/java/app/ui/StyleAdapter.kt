/*
 * Lists styles as selectable cards and supports filtering by name. Two lists back it: allStyles is
 * the full set and styles is what is shown, and StyleFilter reads allStyles and replaces styles.
 * Taps go through StyleClickAction kind 0, which records selectedPosition and calls onStyleClick.
 * Bind colours each card's stroke by comparing selectedPosition with the holder's position, so the
 * highlight only moves once rows are rebound.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.home.callbacks.StyleSelectHandler
import app.ui2.AppPrefs
import app.ui2.AppConfig
import bindings.StyleBinding
import com.bumptech.glide.Glide
import com.example.dreamify.R
import com.example.dreamify.api.models.Style
import com.google.android.material.card.MaterialCardView
import app.util.AppUtils
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.load.engine.DiskCacheStrategy
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import androidx.recyclerview.widget.RecyclerView.Adapter

class StyleAdapter(
    context: AppCompatActivity,
    onStyleClick: StyleSelectHandler?,
    presenter: StyleSelectionListener
) : Adapter<ViewHolder>(), Filterable {
    val context: AppCompatActivity
    /**
     * Unfiltered source for StyleFilter; filtering never replaces it.
     */
    var allStyles: ArrayList<Style>
    val onStyleClick: ((Int, Style) -> Any?)?
    val presenter: StyleSelectionListener
    /**
     * Binding position of the selected style; -1 means none is selected, so no card matches it.
     */
    var selectedPosition: Int
    /**
     * The list on screen. getItemCount dereferences it with !!, so it must stay non-null.
     */
    var styles: ArrayList<Style>?

    init {
        this.onStyleClick = onStyleClick
        this.context = context
        this.presenter = presenter
        // Both lists start out as the same instance
        val list = ArrayList<Style>()
        // Until a filter runs, anything added to one list shows in both, because they are the same
        // instance.
        this.styles = list
        this.allStyles = list
        this.selectedPosition = -1
    }

    override fun getItemCount(): Int {
        return this.styles!!.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val viewHolder: StyleCardViewHolder = holder as StyleCardViewHolder
        // A null entry leaves the holder unbound, so it keeps whatever content it showed before.
        val style: Style? = styles?.get(position)
        if (style != null) {
            val binding = viewHolder.binding
            // The binding position is compared here because StyleClickAction kind 0 stores that
            // same value in selectedPosition.
            if (viewHolder.owner.selectedPosition == viewHolder.getBindingAdapterPosition()) {
                binding.cardStroke.setStrokeColor(viewHolder.owner.context.getColor(R.color.stroke_selected))
            } else {
                binding.cardStroke.setStrokeColor(viewHolder.owner.context.getColor(R.color.stroke_unselected))
            }
            binding.name.setText(style.name)
            binding.category.setText(style.category)
            // As in the strip adapter, Int.MIN_VALUE asks Glide for the image's original size.
            Glide.with(binding.root.context)
                .load(style.image)
                .override(Int.MIN_VALUE, Int.MIN_VALUE)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .skipMemoryCache(false)
                .listener(ImageLoadListener(viewHolder, ImageLoadListener.Target.REMOVE_OBJ))
                .into(binding.image)
            // The badge is set both ways on every bind, so a recycled card never keeps the badge
            // of an earlier premium style.
            if (style.is_premium) {
                binding.premium.setVisibility(View.VISIBLE)
            } else {
                binding.premium.setVisibility(View.GONE)
            }
            AppConfig.addPressAnimation(binding.root, 0.9f)
            // The action captures the holder, not the position, so a click reads the position as
            // it is at click time.
            AppPrefs.setDebouncedClickListener(binding.root, StyleClickAction(viewHolder.owner, viewHolder, style, 0))
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.style_item, parent, false)
        // missingId always holds the ID being checked, so the exception names the first view that
        // is absent. premiumIcon is only checked, and the root card is passed as both of
        // StyleBinding's first two arguments.
        var missingId = R.id.card
        if (AppUtils.findChildView<MaterialCardView>(view, R.id.card) != null) {
            val root = view as MaterialCardView
            missingId = R.id.category
            val category = AppUtils.findChildView<TextView>(view, R.id.category)
            if (category != null) {
                missingId = R.id.title
                val name = AppUtils.findChildView<TextView>(view, R.id.title)
                if (name != null) {
                    missingId = R.id.premium
                    val premium = AppUtils.findChildView<MaterialCardView>(view, R.id.premium)
                    if (premium != null) {
                        missingId = R.id.premiumIcon
                        if (AppUtils.findChildView<AppCompatImageView>(view, R.id.premiumIcon) != null) {
                            missingId = R.id.progressBar
                            val progressBar = AppUtils.findChildView<ProgressBar>(view, R.id.progressBar)
                            if (progressBar != null) {
                                missingId = R.id.image
                                val image = AppUtils.findChildView<AppCompatImageView>(view, R.id.image)
                                if (image != null) {
                                    val binding = StyleBinding(root, root, category, name, premium, progressBar, image)
                                    return StyleCardViewHolder(this, binding)
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun getFilter(): Filter {
        // Each call creates a new StyleFilter that holds only a reference to this adapter.
        return StyleFilter(this)
    }
}
