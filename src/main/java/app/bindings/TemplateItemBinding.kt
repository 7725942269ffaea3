package app.bindings

import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import com.google.android.material.card.MaterialCardView

/**
 * View binding of a template row (layouts item_template and item_template_wide).
 */
class TemplateItemBinding(
    val root: MaterialCardView,
    val progressBar: ProgressBar,
    val image: AppCompatImageView
)
