package app.ui2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Calls callback.onDownloadStarted with imageUrl when run. It has no suspension points, so one invokeSuspend
 * completes it.
 */
public final class DownloadStartedCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SaveCallback callback;
    public final String imageUrl;

    public DownloadStartedCoroutine(SaveCallback saveCallback, String imageUrl, Continuation continuation) {
        super(2, continuation);
        this.callback = saveCallback;
        this.imageUrl = imageUrl;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        // A separate instance per launch, carrying the same callback and imageUrl.
        return new DownloadStartedCoroutine(this.callback, this.imageUrl, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Creates a copy for this continuation and runs it at once, with Unit as the initial
        // result.
        return ((DownloadStartedCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        this.callback.onDownloadStarted(this.imageUrl);
        return Unit.INSTANCE;
    }
}
