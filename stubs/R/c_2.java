// Stand-in for androidx.core's ContentInfoCompat.BuilderCompat (R8-renamed; a_4 = build).
package R;

import android.net.Uri;
import android.os.Bundle;

public interface c_2 {
    f_2 a_4();

    void r(Uri uri);

    void setExtras(Bundle extras);

    void x(int flags);
}
