package Q1

import com.example.dreamify.activities.SplashScreen

/**
 * Mode 0: the splash delay ran out, so the splash stops waiting: a returning run goes on, a first run
 * waits for the accepted terms. Mode 1: billing answered that nothing is purchased, so the splash
 * flow (ads for the unpaid user, then the delay) starts.
 */
class SplashTimeoutTask(private val screen: SplashScreen, private val mode: Int) : Runnable {
    override fun run() {
        if (screen.isFinishing || screen.isDestroyed) return
        if (mode == 1) {
            screen.startSplashFlow()
            return
        }
        ResultCallback.showStartButton(screen)
        if (!screen.preference.isFirstTimeAppOpen()) ResultCallback.leaveSplash(screen)
    }
}
