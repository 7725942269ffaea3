// Stand-in for an R8-merged androidx class: ContentInfoCompat.Compat31Impl and, kind 9, webkit's WebMessagePortImpl (p = boundary port).
package i1;

import android.view.ContentInfo;

import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface;

public final class c_2 {
    public WebMessagePortBoundaryInterface p;

    public c_2(ContentInfo contentInfo) {
    }

    public c_2(int kind, boolean flag) {
    }
}
