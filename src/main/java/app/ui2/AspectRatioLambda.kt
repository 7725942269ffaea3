package app.ui2

import android.content.Context
import com.example.dreamify.R
import com.example.dreamify.api.models.AspectRatioModel

/**
 * The aspect-ratio picker's callback (RatioHistoryAdapter ratio mode, mode 0): stores the picked
 * ratio's image-size name, which the next generation reads.
 */
class AspectRatioLambda(private val context: Context, private val mode: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val model = value as? AspectRatioModel ?: return
        if (AppPrefs.sharedPreferences == null) {
            AppPrefs.sharedPreferences = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE)
        }
        AppPrefs.sharedPreferences!!.edit().putString("setAspectRatioDreamify", model.string_name).apply()
    }
}
