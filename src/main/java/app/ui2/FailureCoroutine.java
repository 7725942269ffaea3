/*
 * Coroutine body that passes one stored exception to a SaveCallback's onFailure and finishes with
 * Unit. It has no suspension point, so a single invokeSuspend completes it.
 */
package app.ui2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class FailureCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SaveCallback callback;
    public final Exception error;

    public FailureCoroutine(SaveCallback saveCallback, Exception exception, Continuation continuation) {
        super(2, continuation);
        this.callback = saveCallback;
        this.error = exception;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        // Copies the callback and error into a new instance tied to the new continuation, so each
        // launch has its own state.
        return new FailureCoroutine(this.callback, this.error, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((FailureCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume result is rethrown before the callback runs.
        kotlin.ResultKt.throwOnFailure(result);
        this.callback.onFailure(this.error);
        return Unit.INSTANCE;
    }
}
