/*
 * Decoding and MediaStore writes run on whatever dispatcher calls this function, and only the
 * toast steps switch to Main.
 */
package app.ui2

import android.app.Activity
import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import com.example.dreamify.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Copies the image at uri into the gallery (MediaStore, Pictures/<app name>) as a PNG, then shows
 * the success or failure toast on Main (the Save*Coroutine steps).
 */
suspend fun saveImageToGallery(activity: Activity, uri: Uri?) {
    try {
        // A null uri, an unreadable stream or undecodable data all throw here, before anything is
        // inserted into MediaStore.
        val bitmap = activity.contentResolver.openInputStream(uri!!).use { BitmapFactory.decodeStream(it) }!!
        val values = ContentValues().apply {
            // The millisecond timestamp gives each saved copy its own display name.
            put(MediaStore.Images.Media.DISPLAY_NAME, "Dreamify_" + System.currentTimeMillis() + ".png")
            put(MediaStore.Images.Media.MIME_TYPE, "image/png")
            put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + activity.getString(R.string.app_name))
        }
        // A failed insert returns null, which throws and leads to the error toast.
        val target = activity.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)!!
        activity.contentResolver.openOutputStream(target).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it!!) }
        // The toast step is run directly with Unit as its result and no continuation.
        withContext(Dispatchers.Main) { SaveSuccessToastCoroutine(activity, null).invokeSuspend(Unit) }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) { SaveErrorToastCoroutine(e, activity, null).invokeSuspend(Unit) }
    }
}
