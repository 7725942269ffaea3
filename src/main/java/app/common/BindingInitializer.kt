package app.common

import com.example.dreamify.activities.PreviewResultScreen

/**
 * Preview screen hooks without arguments. 9 runs when the premium dialog closes: a save that was
 * waiting for it is released (and done now if the user has bought), and a buyer loses the
 * watermark badge. 10 is the (unread) lazy holder's initializer.
 */
class BindingInitializer(private val screen: PreviewResultScreen, private val mode: Int) : () -> Unit {

    override fun invoke() {
        when (mode) {
            9 -> {
                val purchased = screen.preference.isPurchasedSubscription() || screen.preference.isPurchasedLifeTime()
                screen.isLoaded = false
                if (screen.isSavePending) {
                    screen.isSavePending = false
                    screen.isFirstLoad = false
                    if (purchased) screen.mainBinding.downloadBtn.performClick()
                }
                if (purchased) screen.toggleBounceAnimation(false)
            }

            else -> {}
        }
    }
}
