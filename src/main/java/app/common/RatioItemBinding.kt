package app.common

import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.card.MaterialCardView

/**
 * View binding of an aspect-ratio row (layout item_aspect_ratio).
 */
class RatioItemBinding(
    val root: ConstraintLayout,
    val card: MaterialCardView,
    val title: TextView,
    val image: AppCompatImageView
)
