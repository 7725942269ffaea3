package app.home.callbacks

import android.widget.TextView
import app.ui2.AppConfig
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.example.dreamify.activities.HomeScreen
import com.example.dreamify.api.models.Style
import com.example.dreamify.api.models.Template

/**
 * Выбор шаблона или стиля на HomeScreen.
 * case_0: выбран шаблон — подставить его запрос; если его стиль найден — свернуть список и показать стиль.
 * else: выбран стиль — запомнить его, переключить список стилей, загрузить иконку.
 */
class TemplateStyleSelector(
    val screen: HomeScreen,
    val caseId: Int
) : (Int, Any?) -> Unit {

    override fun invoke(p1: Int, p2: Any?) {
        when (caseId) {
            0 -> {
                val styles = p2 as Template
                screen.binding.promptInput.setText(styles.prompt)
                val style: Style? = AppConfig.allStyles?.firstOrNull { it.id == styles.style_id }
                if (style != null) {
                    screen.inputMethodManager?.hideSoftInputFromWindow(screen.binding.promptInput.windowToken, 0)
                    screen.binding.stylesExpendedLayout.visibility = 8
                    screen.binding.selectedStyleImage.setImageDrawable(null)
                    screen.binding.expandedStyleImage.setImageDrawable(null)
                    screen.selectedStyle = style.name
                    (screen.binding.selectedStyleName as TextView).text = style.name
                    (screen.binding.expandedStyleName as TextView).text = style.name
                    val request = Glide.with(screen).load(style.image).b().diskCacheStrategy(DiskCacheStrategy.b).o(false)
                    request.x(StyleImageTarget(screen, 2), request)
                }
                return
            }
            else -> {
                val styles = p2 as Style
                screen.selectedStyle = styles.name
                // true, если список стилей сейчас раскрыт
                HomeScreen.toggleLayout(screen.binding.stylesExpendedLayout, screen.binding.stylesExpendedLayout.visibility == 0)
                (screen.binding.selectedStyleName as TextView).text = styles.name
                (screen.binding.expandedStyleName as TextView).text = styles.name
                val request = Glide.with(screen).load(styles.image).b().diskCacheStrategy(DiskCacheStrategy.b).o(false)
                request.x(StyleImageTarget(screen, 3), request)
                return
            }
        }
    }
}
