// Stand-in for androidx.webkit's JavaScriptReplyProxyImpl (R8-renamed).
package L0;

public abstract class i {
}
