package databinding

import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.navigation.NavigationView

/**
 * View binding of the home layout (R.layout.activity_home). HomeScreen looks the views
 * up and passes them in this order; root and drawerLayout are the same DrawerLayout.
 */
class MainBinding(
    val root: DrawerLayout,
    val backBtn: ImageView,
    val clearIcon: ImageView,
    val drawerIcon: ImageView,
    val drawerFooter: DrawerFooterBinding,
    val inputLayout: ConstraintLayout,
    val promptEditText: EditText,
    val expendedTopLayout: ConstraintLayout,
    val generateBtn: AppCompatButton,
    val historyIcon: ImageView,
    val drawerLayout: DrawerLayout,
    val inspirationsRecycler: RecyclerView,
    val nativeContainerId: FrameLayout,
    val navigationView: NavigationView,
    val proBtn: ImageView,
    val seeAllBtn: ConstraintLayout,
    val selectedStyleName: TextView,
    val expandedStyleImage: ShapeableImageView,
    val expandedStyleName: TextView,
    val settingCard: MaterialCardView,
    val styleLayout: ConstraintLayout,
    val stylesRecycler: RecyclerView,
    val selectedStyleImage: ShapeableImageView,
    val styleContainer: ConstraintLayout
)
