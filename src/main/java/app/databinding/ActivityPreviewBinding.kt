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
 * View binding of R.layout.activity_preview. The callbacks read some views under a second name:
 * promptInput/promptText (the prompt field), clearButton (bottomIcon), imageView (resultImage),
 * resultContainer (contentLayout) and loadingLayout (progressText, the loading message).
 */
class ActivityPreviewBinding(
    val root: ConstraintLayout,
    val backBtn: ImageView,
    val bottomIcon: ImageView,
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
    val previewImage: ShapeableImageView,
    val premiumLayout: ConstraintLayout
) {
    val promptInput: EditText get() = promptField
    val promptText: EditText get() = promptField
    val clearButton: ImageView get() = bottomIcon
    val imageView: ShapeableImageView get() = resultImage
    val resultContainer: LinearLayout get() = contentLayout
    val loadingLayout: TextView get() = progressText
}
