package app.ui2

import com.example.dreamify.api.models.Style

/** The style grid's pick (GalleryAdapter style mode): remembered until the sheet is confirmed. */
object StyleSelectedLambda : (Style) -> Unit {
    override fun invoke(style: Style) {
        AppConfig.selectedStyle = style
    }
}
