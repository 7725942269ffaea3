/*
 * Runnable that reports true to the load callback and then to the show callback; both modes do the
 * same, except that a nonzero mode also logs.
 */
package ads

import android.util.Log

class AppOpenRunnable(private val loadCallback: (Boolean) -> Unit, private val showCallback: (Boolean) -> Unit, private val mode: Int) : Runnable {
    override fun run() {
        if (mode == 0) {
            loadCallback.invoke(true)
            showCallback.invoke(true)
        } else {
            loadCallback.invoke(true)
            showCallback.invoke(true)
            Log.d("AppOpenAdSplash", "handler executed ")
        }
    }
}
