package common

import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * View binding of one auto_scroll_style_item row (ConcatStyleAdapter mode 0).
 */
class ItemBinding(
    val root: ConstraintLayout,
    val name: TextView,
    val progressBar: ProgressBar,
    val image: AppCompatImageView
)
