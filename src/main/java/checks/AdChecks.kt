package checks

import android.content.Context
import com.google.android.ump.UserMessagingPlatform

object AdChecks {
    /** Ads may be requested once the user's consent allows it. */
    @JvmStatic
    fun canLoad(context: Context): Boolean =
        UserMessagingPlatform.getConsentInformation(context).canRequestAds()
}
