package app.home.callbacks

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.EditText

/**
 * Close buttons of sheets and dialogs: 1 dismisses the dialog, 5 clears the feedback field of the
 * report sheet, 6 (no-internet sheet, given the activity) opens the network settings.
 */
class SheetCloseClick(private val target: Any?, private val mode: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            1 -> (target as Dialog).dismiss()
            5 -> (target as EditText?)?.setText("")
            6 -> (target as Activity).startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS))
            else -> (target as? Dialog)?.dismiss()
        }
    }
}
