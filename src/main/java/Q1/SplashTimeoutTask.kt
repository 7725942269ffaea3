package Q1

import com.example.dreamify.activities.SplashScreen

/**
 * Mode 0: the splash delay ran out. Mode 1: billing answered that nothing is purchased. Either way
 * the splash stops waiting: a returning run goes on, a first run waits for the accepted terms.
 */
class SplashTimeoutTask(private val screen: SplashScreen, private val mode: Int) : Runnable {
    override fun run() {
        if (screen.isFinishing || screen.isDestroyed) return
        ResultCallback.showStartButton(screen)
        if (!screen.preference.isFirstTimeAppOpen()) ResultCallback.leaveSplash(screen)
    }
}
