package ads

import android.util.Log
import android.view.View
import android.widget.FrameLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

// Hides the ad container when the ad fails to load.
class HideOnFailAdListener(private val layout: FrameLayout) : AdListener() {
    /**
     * GONE collapses the container, so a failed slot takes no layout space.
     */
    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        Log.d("TAG", "onAdFailedToLoad: " + loadAdError.message)
        layout.visibility = View.GONE
    }
}
