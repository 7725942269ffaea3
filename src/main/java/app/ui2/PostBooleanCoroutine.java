/*
 * Coroutine body that hands one stored boolean to a NetworkLiveData through postValue and returns
 * Unit. It has no suspension point, so a single invokeSuspend runs it to the end.
 */
package app.ui2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class PostBooleanCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean flag;
    public final NetworkLiveData liveData;

    public PostBooleanCoroutine(NetworkLiveData networkLiveData, boolean flag, Continuation continuation) {
        super(2, continuation);
        this.liveData = networkLiveData;
        this.flag = flag;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        // Each launch gets a new instance carrying the same live data and flag, bound to the new
        // continuation.
        return new PostBooleanCoroutine(this.liveData, this.flag, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((PostBooleanCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume result is rethrown here, so nothing is posted.
        kotlin.ResultKt.throwOnFailure(result);
        this.liveData.postValue(this.flag);
        return Unit.INSTANCE;
    }
}
