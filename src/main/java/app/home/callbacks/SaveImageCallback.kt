/*
 * Saves a downloaded image to the gallery as a watermarked copy. When used as an ad-close
 * listener, it starts the download through downloadImageForSave, which completes through
 * ShareOrSaveCallback mode 1 rather than this class.
 */
package app.home.callbacks

import ads.AdCloseListener
import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import app.ui2.AppConfig
import app.ui2.SaveCallback
import com.example.dreamify.activities.PreviewResultScreen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SaveImageCallback(private val screen: PreviewResultScreen) : SaveCallback, AdCloseListener {
    override fun onImageSaved(uri: Uri, bitmap: Bitmap) {
        screen.isFirstLoad = false
        screen.loadingDialog?.dismiss()
        screen.isSavePending = false
        // Busy and pending-save flags are cleared first. The URI returned by
        // createWatermarkedShareUri, not the raw download, is what saveToGallery receives.
        val imgLink = screen.createWatermarkedShareUri(uri, bitmap)
        AppConfig.saveToGallery(screen, imgLink, screen.preference, screen)
    }

    override fun onDownloadStarted(imageUrl: String) {
        Log.e("BITMAP_TESS", "Downloading Started of $imageUrl")
    }

    override fun onAdClosed() {
        // The loading dialog shows first, then downloadImageForSave runs on the IO dispatcher.
        screen.showLoadingDialog("Saving Please Wait...")
        CoroutineScope(Dispatchers.IO).launch { downloadImageForSave(screen) }
    }

    /**
     * On failure this also clears isSavePending, so a failed save is not left pending.
     */
    override fun onFailure(exception: Exception) {
        AppConfig.hide(screen.mainBinding.progressText)
        screen.isFirstLoad = false
        screen.isSavePending = false
        screen.loadingDialog?.dismiss()
    }

}
