// Stand-in for androidx.datastore's DataStore (R8-renamed X.i): data and updateData (a).
package X;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.Flow;

public interface i {
    Flow getData();

    Object a(Function2 transform, Continuation continuation);
}
