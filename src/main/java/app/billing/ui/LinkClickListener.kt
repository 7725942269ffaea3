/*
 * Opens the privacy policy or the terms of use URL from AppConfig with an ACTION_VIEW intent,
 * picked by mode.
 */
package app.billing.ui

import android.content.Intent
import android.net.Uri
import android.text.style.ClickableSpan
import android.view.View
import app.ui2.AppConfig
import androidx.appcompat.app.AppCompatActivity

/**
 * Extends ClickableSpan and implements View.OnClickListener. Both declare onClick(View), so the
 * one override serves a text span or a whole view.
 */
class LinkClickListener(
    private val context: AppCompatActivity,
    private val mode: Int
) : ClickableSpan(), View.OnClickListener {
    override fun onClick(view: View) {
        // Modes 0 and 2 open the privacy policy; mode 1 and any other value open the terms.
        // ProScreenDialog passes 1 for its terms link and 0 for privacy.
        when (mode) {
            0 -> {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(AppConfig.privacyPolicyUrl)
                context.startActivity(intent)
            }

            1 -> {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(AppConfig.termsOfUseUrl)
                context.startActivity(intent)
            }

            2 -> {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(AppConfig.privacyPolicyUrl)
                context.startActivity(intent)
            }

            else -> {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(AppConfig.termsOfUseUrl)
                context.startActivity(intent)
            }
        }
    }
}
