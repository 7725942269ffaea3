/*
 * Receives image save events: download start, failure, and the saved Uri with its Bitmap.
 */
package app.ui2;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.IOException;

public interface SaveCallback {
    public void onDownloadStarted(String imageUrl);

    public void onFailure(Exception error);

    void onImageSaved(Uri uri, Bitmap bitmap) throws IOException;
}
