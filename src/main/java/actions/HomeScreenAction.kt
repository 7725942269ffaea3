package actions

import com.example.dreamify.activities.HomeScreen

/**
 * HomeScreen's action for the premium-dismiss slot (AppConfig.premiumDismissAction), run when a premium
 * dialog opened over Home is dismissed. Nothing in the tree asks Home to do more there: Home stays
 * as it is.
 */
class HomeScreenAction(
    val screen: HomeScreen,
    val caseId: Int
) : () -> Unit {

    override fun invoke() {
    }
}
