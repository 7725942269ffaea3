/*
 * A callback whose kind picks one of two jobs. Kinds 0 and 1 pass timerId and the ObjectRef's
 * current element to GalleryAdapter's data callback. The host-and-dialog constructor builds kind 2
 * with timerId 2, which, when given true, logs an event and dismisses the dialog.
 */
package app.ui

import android.app.Dialog
import app.util.AppUtils
import androidx.appcompat.app.AppCompatActivity
import kotlin.jvm.internal.Ref

class TimerDialogAction private constructor(val owner: Any, val timerId: Int, val dialog: Any, val kind: Int) : (Any?) -> Unit {

    constructor(owner: GalleryAdapter, position: Int, templateRef: Ref.ObjectRef<*>, kind: Int) :
        this(owner as Any, position, templateRef as Any, kind)

    constructor(host: AppCompatActivity, dialog: Dialog) : this(host, 2, dialog, 2)

    override fun invoke(value: Any?) {
        when (kind) {
            0, 1 -> {
                val callback = (owner as GalleryAdapter).data as ((Int, Any?) -> Unit)?
                callback?.invoke(timerId, (dialog as Ref.ObjectRef<*>).element)
            }
            else -> {
                if (value as Boolean) {
                    // With timerId 2 from the second constructor, the event name is
                    // proscreen_2_timer_ended.
                    val eventName: String = "proscreen_${timerId}_timer_ended"
                    AppUtils.logEvent(owner as AppCompatActivity, eventName)
                    (dialog as Dialog).dismiss()
                }
            }
        }
    }
}
