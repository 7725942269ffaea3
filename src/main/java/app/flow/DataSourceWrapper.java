package app.flow;

import X.I_2;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.Flow;

/**
 * Reads go straight to source. Each edit transform is wrapped in EditSuspendLambda before source
 * receives it.
 */
public final class DataSourceWrapper implements X.i {

    public final X.i source;

    public DataSourceWrapper(I_2 source) {
        this.source = source;
    }

    @Override
    public final Flow getData() {
        return source.getData();
    }

    @Override
    public final Object a(Function2 transform, Continuation continuation) {
        return source.a((Function2) (input, cont) -> new EditSuspendLambda(transform).invoke((MutablePreferences) input, (Continuation) cont), continuation);
    }
}
