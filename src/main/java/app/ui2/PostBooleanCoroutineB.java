/*
 * Coroutine body that posts one stored boolean to a NetworkLiveData and finishes with Unit. It
 * never suspends, so a single invokeSuspend completes it.
 */
package app.ui2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class PostBooleanCoroutineB extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean flag;
    public final NetworkLiveData liveData;

    public PostBooleanCoroutineB(NetworkLiveData networkLiveData, boolean flag, Continuation continuation) {
        super(2, continuation);
        this.liveData = networkLiveData;
        this.flag = flag;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        // Creates a new instance per launch, copying the live data and flag and binding the new
        // continuation.
        return new PostBooleanCoroutineB(this.liveData, this.flag, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((PostBooleanCoroutineB) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows a failed resume result before postValue, so a failure posts nothing.
        kotlin.ResultKt.throwOnFailure(result);
        this.liveData.postValue(this.flag);
        return Unit.INSTANCE;
    }
}
