package Q1

import com.example.dreamify.activities.SplashScreen
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError

/** Both answers of the consent update go on with the splash flow. */
class ConsentCallback(private val screen: SplashScreen) :
    ConsentInformation.OnConsentInfoUpdateSuccessListener,
    ConsentInformation.OnConsentInfoUpdateFailureListener {
    override fun onConsentInfoUpdateSuccess() {
        screen.startSplashFlow()
    }

    override fun onConsentInfoUpdateFailure(error: FormError) {
        screen.startSplashFlow()
    }
}
