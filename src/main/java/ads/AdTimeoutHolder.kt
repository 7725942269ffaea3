package ads

import android.os.Handler

/** The splash ad's fallback: the task posted on [handler] after [timeout] ms, removed once the ad answers. */
class AdTimeoutHolder {
    var timeout: Int = 0
    var handler: Handler? = null
    var pendingTask: Runnable? = null
}
