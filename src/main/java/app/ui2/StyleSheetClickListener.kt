/*
 * Closes the style bottom sheet, and on confirm also publishes the selected style to its LiveData
 * observers.
 */
package app.ui2

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

class StyleSheetClickListener(
    private val bottomSheetDialog: BottomSheetDialog,
    private val action: Int // 0 for confirm, 1 for cancel
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> { // Confirm action
                bottomSheetDialog.dismiss()
                // postValue delivers on the main thread later; a null selection posts nothing.
                AppConfig.selectedStyle?.let { AppConfig.selectedStyleLiveData.postValue(it) }
            }
            else -> { // Cancel action
                bottomSheetDialog.dismiss()
            }
        }
    }
}
