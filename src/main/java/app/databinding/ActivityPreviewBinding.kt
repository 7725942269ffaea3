package app.databinding

import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.imageview.ShapeableImageView

/**
 * View binding of R.layout.activity_preview; progressText is the loading message.
 */
class ActivityPreviewBinding(
    val root: ConstraintLayout,
    val backBtn: ImageView,
    val clearIcon: ImageView,
    val downloadBtn: ImageView,
    val generatePrompt: ImageView,
    val promptField: EditText,
    val ratingStarButton: ImageView,
    val promptRecycler: RecyclerView,
    val contentLayout: LinearLayout,
    val progressText: TextView,
    val actionButton: AppCompatButton,
    val shareLayout: ConstraintLayout,
    val savedMessageText: TextView,
    val favouriteButton: ImageView,
    val youtubeButton: ImageView,
    val resultImage: ShapeableImageView,
    val watermarkBadge: ShapeableImageView,
    val premiumLayout: ConstraintLayout
)
