package app.bindings

import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import com.google.android.material.card.MaterialCardView

/**
 * View binding of a template row (layouts 0x7f0c0042 and 0x7f0c0043).
 */
class TemplateItemBinding(
    val root: MaterialCardView,
    val progressBar: ProgressBar,
    val image: AppCompatImageView
)
