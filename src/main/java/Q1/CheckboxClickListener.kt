package Q1

import android.view.View

/** The terms checkbox: each tap toggles the selected state that the start button reads. */
class CheckboxClickListener(private val mode: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        view.isSelected = !view.isSelected
    }
}
