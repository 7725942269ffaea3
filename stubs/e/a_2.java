// Stand-in for androidx.activity's ActivityResult (R8-renamed: p = data, e = resultCode).
package e;

import android.content.Intent;

public abstract class a_2 {
    public Intent p;
    public int e;
}
