package app.ui2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Calls callback.onFileSaved with path when run. It has no suspension points, so one invokeSuspend
 * completes it.
 */
public final class CallbackStringCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SaveCallback callback;
    public final String path;

    public CallbackStringCoroutine(SaveCallback saveCallback, String str, Continuation continuation) {
        super(2, continuation);
        this.callback = saveCallback;
        this.path = str;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        // A separate instance per launch, carrying the same callback and path.
        return new CallbackStringCoroutine(this.callback, this.path, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Creates a copy for this continuation and runs it at once, with Unit as the initial
        // result.
        return ((CallbackStringCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        this.callback.onFileSaved(this.path);
        return Unit.INSTANCE;
    }
}
