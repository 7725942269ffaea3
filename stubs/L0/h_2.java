// Stand-in for androidx.webkit's JavaScriptReplyProxyImpl peer factory (R8-renamed merged Callable, kind 0).
package L0;

import java.util.concurrent.Callable;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;

public final class h_2 implements Callable<Object> {
    public h_2(JsReplyProxyBoundaryInterface boundary, int kind) {
    }

    @Override
    public Object call() {
        throw new UnsupportedOperationException("library internal not included");
    }
}
