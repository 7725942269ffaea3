package app.styles

import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.card.MaterialCardView

/**
 * View binding of a style cell in the style sheet's grid (layout item_style_grid).
 */
class StyleItemBinding(
    val root: ConstraintLayout,
    val card: MaterialCardView,
    val title: TextView,
    val progressBar: ProgressBar,
    val image: AppCompatImageView
)
