/*
 * Finishes an image download in one of two ways, chosen by mode. Mode 0 shares the image with a
 * promotional text through the system chooser, and any other value saves a watermarked copy to the
 * gallery. Both paths clear isFirstLoad and dismiss the loading dialog first; the save path also
 * clears isSavePending. Action 6 of PreviewClickListener creates mode 0 and downloadImageForSave
 * creates mode 1.
 */
package app.home.callbacks

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import app.ui2.AppConfig
import app.ui2.SaveCallback
import com.example.dreamify.activities.PreviewResultScreen
import strings.ShareMessage

class ShareOrSaveCallback(private val screen: PreviewResultScreen, private val mode: Int) :
    SaveCallback {
    override fun onImageSaved(uri: Uri, bitmap: Bitmap) {
        when (mode) {
            0 -> {
                screen.isFirstLoad = false
                screen.loadingDialog?.dismiss()
                val baseMessage =
                    "I am transforming words into stunning visuals with Dreamify. Try it! \ud83c\udf1f\n"
                val packageLink =
                    "https://play.google.com/store/apps/details?id=" + screen.packageName
                // ShareMessage.combine joins the base text and the store link for the package into
                // one message.
                val message = ShareMessage.combine(baseMessage, packageLink)
                // The send intent carries the downloaded uri as its stream extra, typed as a PNG
                // image.
                val shareIntent: Intent = Intent("android.intent.action.SEND").setType("image/png")
                    .apply {
                        putExtra("android.intent.extra.STREAM", uri)
                        putExtra("android.intent.extra.TEXT", message)
                        // The read-permission flag lets the receiving app open the content uri.
                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    }
                // The chooser makes the user pick a target app on each share.
                screen.startActivity(Intent.createChooser(shareIntent, "Share image via"))
            }

            else -> {
                screen.isFirstLoad = false
                screen.loadingDialog?.dismiss()
                screen.isSavePending = false
                val attachLink = screen.createWatermarkedShareUri(uri, bitmap)
                AppConfig.saveToGallery(
                    screen,
                    attachLink,
                    screen.preference,
                    screen
                )
            }
        }
    }

    override fun onDownloadStarted(imageUrl: String) {
        Log.e("BITMAP_TESS", "Downloading Started of $imageUrl")
    }

    /**
     * Failure resets the same flags as the matching success branch, so neither flow leaves the
     * screen stuck as busy.
     */
    override fun onFailure(exception: Exception) {
        when (mode) {
            0 -> {
                AppConfig.hide(screen.mainBinding.progressText)
                screen.isFirstLoad = false
                screen.loadingDialog?.dismiss()
            }

            else -> {
                AppConfig.hide(screen.mainBinding.progressText)
                screen.isFirstLoad = false
                screen.isSavePending = false
                screen.loadingDialog?.dismiss()
            }
        }
    }

}
