/*
 * Stores the plan that a card click picks on a ProScreenDialog, then restyles the cards. Mode 0
 * means weekly plan 1; any other mode means monthly plan 2.
 */
package app.billing.ui

import android.view.View
import androidx.appcompat.app.AppCompatActivity

class PlanSelectListener(
    private val owner: ProScreenDialog,
    private val activity: AppCompatActivity,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                owner.selectedPlan = 1
                owner.selectPlan(1)
            }

            else -> {
                owner.selectedPlan = 2
                owner.selectPlan(2)
            }
        }
    }
}
