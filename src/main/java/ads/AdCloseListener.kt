package ads

/** Told when an interstitial is over (closed, failed or timed out), so the action behind it goes on. */
interface AdCloseListener {
    fun onAdClosed()
}
