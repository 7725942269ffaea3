package app.support

import app.ui2.AppConfig
import com.example.dreamify.api.models.Style

/**
 * The styles known before the server's catalog arrives: HomeScreen's styles list starts with these
 * (AppConfig.allStyles, empty until filled).
 */
object ProductCatalog {
    @JvmStatic
    val items: List<Style>
        get() = AppConfig.allStyles ?: emptyList()
}
