// Stand-in for androidx.webkit's WebViewCompat.WebMessageListener (R8-renamed).
package K0;

import android.net.Uri;
import android.webkit.WebView;

public interface d_2 {
    void onPostMessage(WebView view, c_2 message, Uri sourceOrigin, boolean isMainFrame, L0.i replyProxy);
}
