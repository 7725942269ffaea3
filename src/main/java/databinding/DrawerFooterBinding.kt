/*
 * Wraps an already inflated drawer footer view instead of inflating one: bind looks up each item
 * by id under the given view. The result is exposed to HomeScreen as drawerBinding, and tests
 * click its share and feedback items.
 */
package databinding

import android.view.View
import android.widget.TextView
import com.example.dreamify.R

/**
 * View binding of the drawer footer (R.layout.drawer_footer), included in the home layout's
 * navigation view.
 */
class DrawerFooterBinding(
    val root: View,
    val versionText: View?,
    val settingsItem: View?,
    val premiumItem: View?,
    val rateUsItem: View?,
    val shareItem: View?,
    val feedbackItem: View?,
    val privacyItem: View?,
    val moreAppsItem: View?,
    val upgradeButton: View?,
    val premiumTitle: TextView?,
    val premiumSubtitle: TextView?
) {
    companion object {
        @JvmStatic
        fun bind(view: View): DrawerFooterBinding {
            // Every child is nullable, so an id missing from the layout just yields null rather
            // than failing here; callers must check each item, as the tests do with !!.
            return DrawerFooterBinding(
                view,
                view.findViewById(R.id.drawerVersionText),
                view.findViewById(R.id.drawerSettingsItem),
                view.findViewById(R.id.drawerPremiumItem),
                view.findViewById(R.id.drawerRateUsItem),
                view.findViewById(R.id.drawerShareItem),
                view.findViewById(R.id.drawerFeedbackItem),
                view.findViewById(R.id.drawerPrivacyItem),
                view.findViewById(R.id.drawerMoreAppsItem),
                view.findViewById(R.id.drawerUpgradeButton),
                view.findViewById(R.id.drawerPremiumTitle),
                view.findViewById(R.id.drawerPremiumSubtitle)
            )
        }
    }
}
