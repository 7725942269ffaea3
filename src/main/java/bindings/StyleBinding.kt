package bindings

import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.google.android.material.card.MaterialCardView

/**
 * View binding of one style_item card; the root card is also the stroke card.
 */
class StyleBinding(
    val root: MaterialCardView,
    val cardStroke: MaterialCardView,
    val category: TextView,
    val name: TextView,
    val premium: MaterialCardView,
    val progressBar: ProgressBar,
    val image: AppCompatImageView
)
