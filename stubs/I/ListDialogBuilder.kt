// Stand-in for UMP's ConsentDebugSettings.Builder under the renamed name the splash calls (not served): mode = debug geography, items = test device ids, show() = build().
package I

import android.content.Context

class ListDialogBuilder(val context: Context) {
    var mode: Int = 0
    val items: MutableList<String> = ArrayList()

    /** Builds the debug settings; the stand-in has no consent form to apply them to. */
    fun show(): ListDialogBuilder = this
}
