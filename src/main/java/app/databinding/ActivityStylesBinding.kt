/*
 * Groups the styles screen's views in lateinit fields and never inflates or looks them up itself.
 * Reading any field before the screen assigns it throws UninitializedPropertyAccessException, so
 * views must not be touched until setup is done.
 */
package app.databinding

import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * View binding of the styles screen (layout activity_styles); StylesScreen fills every field
 * after its lookups succeed.
 */
class ActivityStylesBinding {
    lateinit var rootLayout: ConstraintLayout
    lateinit var backButton: ImageView
    lateinit var clearSearchButton: ImageView
    lateinit var doneLayout: LinearLayout
    lateinit var searchField: EditText
    lateinit var stylesRecycler: RecyclerView
    lateinit var nativeContainerId: FrameLayout
    lateinit var emptyView: LinearLayout
    lateinit var retryButton: AppCompatButton
    lateinit var searchIcon: ImageView
}
