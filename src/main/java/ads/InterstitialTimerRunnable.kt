package ads

import kotlin.jvm.internal.Ref

// Dismisses the loading dialog, reports the ad as closed and marks the timer as up.
class InterstitialTimerRunnable(
    private val owner: InterstitialAdManager,
    private val timerUp: Ref.BooleanRef,
    private val mode: Int,
) : Runnable {
    /**
     * Both modes do the same. closeListener must be set before this runs, or it throws.
     */
    override fun run() {
        if (mode == 0) {
            owner.loadingDialog?.dismiss()
            owner.closeListener!!.onAdClosed()
            timerUp.element = true
        } else {
            owner.loadingDialog?.dismiss()
            owner.closeListener!!.onAdClosed()
            timerUp.element = true
        }
    }
}
