/*
 * Forwards reads from another DataStore unchanged. Each update is routed through a new
 * EditSuspendLambda built from the caller's transform, with the stored data cast to
 * MutablePreferences first.
 */
package app.flow;

import androidx.datastore.core.DataStore;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.Flow;

public final class DataSourceWrapper implements DataStore {

    public final DataStore source;

    public DataSourceWrapper(DataStore source) {
        this.source = source;
    }

    @Override
    public final Flow getData() {
        return source.getData();
    }

    @Override
    public final Object updateData(Function2 transform, Continuation continuation) {
        return source.updateData((input, cont) -> new EditSuspendLambda(transform).invoke((MutablePreferences) input, (Continuation) cont), continuation);
    }
}
