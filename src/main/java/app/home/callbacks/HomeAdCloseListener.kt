package app.home.callbacks

import android.content.Intent
import ads.AdCloseListener
import app.ui2.AppConfig
import app.ui2.AppPrefs
import com.example.dreamify.activities.HistoryScreen
import com.example.dreamify.activities.HomeScreen

/**
 * Действия после закрытия рекламы на HomeScreen. Индекс = caseId:
 * 0: открыть экран премиума с позиции из "setPremiumSecondPositionDreamify"
 * иначе: открыть HistoryScreen и скрыть клавиатуру
 */
class HomeAdCloseListener(
    val screen: HomeScreen,
    val caseId: Int
) : AdCloseListener {

    override fun onAdClosed() {
        when (caseId) {
            0 -> {
                // обращение к lateinit-свойству проверяет его инициализацию
                screen.preference
                val sharedPreferences = AppPrefs.sharedPreferences!!
                AppConfig.showPremiumDialog(screen, sharedPreferences.getInt("setPremiumSecondPositionDreamify", 3))
                return
            }
            else -> {
                screen.startActivity(Intent(screen, HistoryScreen::class.java))
                screen.inputMethodManager?.hideSoftInputFromWindow(screen.getMainBinding().promptEditText.windowToken, 0)
                return
            }
        }
    }
}
