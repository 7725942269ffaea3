/*
 * Dismisses the dialog held in a shared ObjectRef on click. The element is read at click time, so
 * the dialog may be stored in the ref after the listener is built; every mode behaves the same.
 */
package app.home.callbacks

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.jvm.internal.Ref

/**
 * Click listener that dismisses the BottomSheetDialog held in [dialog].
 */
class DismissClickListener(
    private val mode: Int,
    private val dialog: kotlin.jvm.internal.Ref.ObjectRef<*>,
) : View.OnClickListener {
    /**
     * A null element throws NullPointerException. An element that is not a BottomSheetDialog fails
     * the cast when it is used.
     */
    override fun onClick(v: View?) {
        when (mode) {
            0,1,3 -> {
                val ref = dialog as Ref.ObjectRef<BottomSheetDialog>
                ref.element.dismiss()
            }
            else -> {
                val ref = dialog as Ref.ObjectRef<BottomSheetDialog>
                ref.element.dismiss()
            }
        }
    }
}
