/*
 * Handles taps on the home screen's template and style lists; caseId decides how the tapped item
 * is read. Case 0 puts a template's prompt into the input and selects its style only if
 * AppConfig.allStyles contains a matching style_id. Any other caseId selects the tapped style
 * directly. Both paths store the style name in screen.selectedStyle, set both name labels and load
 * the image through Glide into StyleImageTarget, with code 2 for templates and 3 for styles. The
 * position argument is not read.
 */
package app.home.callbacks

import android.view.View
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

    override fun invoke(position: Int, item: Any?) {
        when (caseId) {
            0 -> {
                val template = item as Template
                screen.getMainBinding().promptEditText.setText(template.prompt)
                // If allStyles is null or no id matches, only the prompt changes and the previous
                // style stays selected. Example: a template with style_id 5 selects the style
                // whose id is 5.
                val style: Style? = AppConfig.allStyles?.firstOrNull { it.id == template.style_id }
                if (style != null) {
                    screen.inputMethodManager?.hideSoftInputFromWindow(screen.getMainBinding().promptEditText.windowToken, 0)
                    // The template path always hides the style list directly with GONE, without
                    // the animated toggle.
                    screen.getMainBinding().styleContainer.visibility = View.GONE
                    // Both images are cleared first, so the old style's picture does not show
                    // while Glide loads the new one.
                    screen.getMainBinding().selectedStyleImage.setImageDrawable(null)
                    screen.getMainBinding().expandedStyleImage.setImageDrawable(null)
                    screen.selectedStyle = style.name
                    screen.getMainBinding().selectedStyleName.text = style.name
                    screen.getMainBinding().expandedStyleName.text = style.name
                    val request = Glide.with(screen).load(style.image).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false)
                    request.into(StyleImageTarget(screen, 2))
                }
                return
            }
            else -> {
                val style = item as Style
                // The style path keeps the old images until Glide replaces them, and it toggles
                // the list with animateCollapse rather than hiding it.
                screen.selectedStyle = style.name
                // true, если список стилей сейчас раскрыт
                HomeScreen.animateCollapse(screen.getMainBinding().styleContainer, screen.getMainBinding().styleContainer.visibility == View.VISIBLE)
                screen.getMainBinding().selectedStyleName.text = style.name
                screen.getMainBinding().expandedStyleName.text = style.name
                val request = Glide.with(screen).load(style.image).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false)
                request.into(StyleImageTarget(screen, 3))
                return
            }
        }
    }
}
