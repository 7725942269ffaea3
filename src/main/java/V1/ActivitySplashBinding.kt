/*
 * Holds the splash screen's views in lateinit fields and never inflates or looks anything up
 * itself. Each field must be assigned before it is first read, or Kotlin throws
 * UninitializedPropertyAccessException.
 */
package V1

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout

/** The splash layout's views, filled by hand in SplashScreen.onCreate. */
class ActivitySplashBinding {
    lateinit var root: ConstraintLayout
    lateinit var checkboxImg: ImageView
    lateinit var termsText: TextView
    lateinit var firstLayout: ConstraintLayout
    lateinit var getStartedBtn: AppCompatButton
    lateinit var progress: ProgressBar
    lateinit var progress2: ProgressBar
    lateinit var secondLayout: ConstraintLayout
    lateinit var startBtn: AppCompatButton
    lateinit var viewBottom: View
}
