/*
 * Click handler for the plan tiers: mode 0 selects plan 1, mode 1 plan 2, any other mode plan 3,
 * storing the number in selectedPlan before highlightPlan repaints.
 */
package app.billing.ui

import android.view.View
import androidx.appcompat.app.AppCompatActivity

class TierClickListener(val screen: ProPlanScreen, val activity: AppCompatActivity, val mode: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when(mode) {
            0 -> {
                screen.selectedPlan = 1
                screen.highlightPlan(1)
            }
            1 -> {
                screen.selectedPlan = 2
                screen.highlightPlan(2)
            }
            else -> {
                screen.selectedPlan = 3
                screen.highlightPlan(3)
            }
        }
    }
}
