// Stand-in for androidx.webkit's WebViewFeatureInternal feature (R8-renamed: a = WEB_MESSAGE_ARRAY_BUFFER, b = isSupportedByWebView).
package L0;

public abstract class m_2 {
    public static m_2 a;

    public abstract boolean b();
}
