package app.ui2

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Downloads an image, saves it as a PNG in the cache and returns its content URI. Every failure is
 * reported through the callback's onFailure on the main thread.
 */
suspend fun fetchImage(url: String, activity: Activity, callback: SaveCallback) {
    var urlConnection: HttpURLConnection? = null
    try {
        urlConnection = (URL(url).openConnection() as HttpURLConnection).apply {
            doInput = true
            connect()
        }
        val input = urlConnection.inputStream
        // Undecodable data gives null here, and !! throws before any file is made, so the catch
        // routes this to the failure path.
        val bitmap = input.use { BitmapFactory.decodeStream(it) }!!
        withContext(Dispatchers.Main) {
            // The millisecond timestamp keeps successive files from overwriting each other.
            val imageFileName = "shared_image_" + System.currentTimeMillis() + ".png"
            val file = File(activity.cacheDir, imageFileName)
            FileOutputStream(file).use { fileOutputStream ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)
                fileOutputStream.flush()
            }
            val imageUri = FileProvider.getUriForFile(
                activity, activity.packageName + ".provider", file)
            callback.onImageSaved(imageUri, bitmap)
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            callback.onFailure(e)
        }
    } finally {
        urlConnection?.disconnect()
    }
}
