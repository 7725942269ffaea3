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
suspend fun processCoroutine(url: String, activity: Activity, callback: SaveCallback) {
    try {
        val urlConnection = (URL(url).openConnection() as HttpURLConnection).apply {
            doInput = true
            connect()
        }
        val input = urlConnection.inputStream
        // Undecodable data gives null here. The compress call below then throws, and the catch
        // routes this to the failure path.
        val bitmap = BitmapFactory.decodeStream(input)
        withContext(Dispatchers.Main) {
            // The millisecond timestamp keeps successive files from overwriting each other.
            val imageFileName = "shared_image_" + System.currentTimeMillis() + ".png"
            val file = File(activity.cacheDir, imageFileName)
            val fileOutputStream = FileOutputStream(file)
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)
            fileOutputStream.flush()
            fileOutputStream.close()
            val imageUri = FileProvider.getUriForFile(
                activity, activity.packageName + ".provider", file)
            callback.onImageSaved(imageUri, bitmap)
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            callback.onFailure(e)
        }
    }
}
