package app.billing.ui

import android.view.View
import androidx.appcompat.app.AppCompatActivity

class TierClickListener(val pFirstPlano: ProPlanScreen, val cl2: AppCompatActivity, val mode: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when(mode) {
            0 -> {
                pFirstPlano.selectedPlan = 1
                pFirstPlano.highlightPlan(1)
            }
            1 -> {
                pFirstPlano.selectedPlan = 2
                pFirstPlano.highlightPlan(2)
            }
            else -> {
                pFirstPlano.selectedPlan = 3
                pFirstPlano.highlightPlan(3)
            }
        }
    }
}
