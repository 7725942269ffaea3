package results

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.home.callbacks.StyleImageTarget
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.example.dreamify.activities.HomeScreen

/**
 * Result of the StylesScreen that HomeScreen's activityLauncher opens: when Done was pressed on a
 * style, its name and image (extras style_name, style_image_path, done_clicked) become Home's
 * selected style.
 */
class ActivityResultHandler(
    val screen: HomeScreen,
    val caseId: Int
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        val data = result.data
        if (result.resultCode != Activity.RESULT_OK || data == null || !data.getBooleanExtra("done_clicked", false)) {
            return
        }
        val styleName = data.getStringExtra("style_name") ?: return
        screen.selectedStyle = styleName
        screen.getMainBinding().selectedStyleName.text = styleName
        screen.getMainBinding().expandedStyleName.text = styleName
        Glide.with(screen).load(data.getStringExtra("style_image_path")).centerCrop()
            .diskCacheStrategy(DiskCacheStrategy.ALL).into(StyleImageTarget(screen, 1))
    }
}
