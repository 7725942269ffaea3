package app.bindings

import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.card.MaterialCardView

/**
 * View binding of a generated-image thumbnail row (layout item_generated_image).
 */
class GalleryItemBinding(
    val root: ConstraintLayout,
    val loadingOverlay: ConstraintLayout,
    val crossBtn: AppCompatImageView,
    val card: MaterialCardView,
    val progressBar: ProgressBar,
    val image: AppCompatImageView
)
