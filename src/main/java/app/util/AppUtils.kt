package app.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import app.ui2.AppPrefs
import com.example.dreamify.R
import com.example.dreamify.activities.LanguageScreen
import com.example.dreamify.api.models.AspectRatioModel
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * The app's one static helper bag (imported elsewhere as utils., common., app.common. and V0.AppUtils).
 */
object AppUtils {

    /** Written false when a purchase flow starts. */
    @JvmStatic
    var adsEnabled: Boolean = true

    /** Read by the billing code: a cancelled purchase is not logged in test mode. */
    @JvmStatic
    var isTestMode: Boolean = false

    /**
     * Looks the id up among the children of root (never root itself), the way generated view
     * bindings do.
     */
    @JvmStatic
    fun findChildViewById(rootView: View, id: Int): View? = ViewBindings.findChildViewById(rootView, id)

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <T : View> findChildView(rootView: View, id: Int): T? = findChildViewById(rootView, id) as T?

    @JvmStatic
    fun showToast(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun logEvent(activity: Activity, eventName: String) {
        FirebaseAnalytics.getInstance(activity).logEvent(eventName, Bundle())
    }

    @JvmStatic
    fun logEvent(activity: Activity, eventName: String, value: String?) {
        FirebaseAnalytics.getInstance(activity).logEvent(eventName, Bundle().apply { putString(eventName, value) })
    }

    /** Creates the shared preferences holder on first use and returns it. */
    @JvmStatic
    fun appPrefs(context: Context): AppPrefs? {
        if (AppPrefs.instance == null || AppPrefs.sharedPreferences == null) {
            val created = AppPrefs()
            if (AppPrefs.sharedPreferences == null) {
                AppPrefs.sharedPreferences = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE)
            }
            AppPrefs.instance = created
        }
        return AppPrefs.instance
    }

    /** True when the active network offers INTERNET and is VALIDATED (as AppConfig.hasInternet). */
    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = cm.getNetworkCapabilities(cm.activeNetwork ?: return false) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    }

    /**
     * The consent (User Messaging Platform) path of the splash is the app's normal path; nothing in
     * the tree turns it off.
     */
    @JvmStatic
    fun isConsentFlowEnabled(context: Context): Boolean = true

    /** The image sizes the generation API takes, in picker order. */
    @JvmStatic
    fun getAspectRatios(context: Context): ArrayList<AspectRatioModel> = arrayListOf(
        AspectRatioModel(0, "square_hd", "Square HD", ContextCompat.getDrawable(context, R.drawable.ratio_square_core)!!),
        AspectRatioModel(1, "square", "Square", ContextCompat.getDrawable(context, R.drawable.ratio_square_core)!!),
        AspectRatioModel(2, "portrait_4_3", "Portrait 3:4", ContextCompat.getDrawable(context, R.drawable.ratio_portrait_4_3_core)!!),
        AspectRatioModel(3, "portrait_16_9", "Portrait 9:16", ContextCompat.getDrawable(context, R.drawable.ratio_portrait_16_9_core)!!),
        AspectRatioModel(4, "landscape_4_3", "Landscape 4:3", ContextCompat.getDrawable(context, R.drawable.ratio_landscape_4_3_core)!!),
        AspectRatioModel(5, "landscape_16_9", "Landscape 16:9", ContextCompat.getDrawable(context, R.drawable.ratio_landscape_16_9_core)!!)
    )

    /** After the interstitial of Home's setting card: opens the language setting. */
    @JvmStatic
    fun handleAdClosed(activity: Activity, context: Context) {
        activity.startActivity(Intent(context, LanguageScreen::class.java))
    }
}
