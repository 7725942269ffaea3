/*
 * Coroutine body that reports a failed image save: it logs the stored exception and its stack
 * trace under the ImageSaveTest tag, then shows a toast on the activity. With no suspension point,
 * a single invokeSuspend completes it.
 */
package app.ui2;

import android.app.Activity;
import android.util.Log;

import app.util.AppUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class SaveErrorToastCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Activity activity;
    public final Exception error;

    public SaveErrorToastCoroutine(Exception exception, Activity activity, Continuation continuation) {
        super(2, continuation);
        this.error = exception;
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        // Builds a new instance for each launch, carrying over the error and activity and
        // attaching the new continuation.
        return new SaveErrorToastCoroutine(this.error, this.activity, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((SaveErrorToastCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // If the resume result is a failure it is thrown here, before the log and the toast.
        kotlin.ResultKt.throwOnFailure(result);
        Log.e("ImageSaveTest", "Error saving image", this.error);
        AppUtils.showToast(activity, "Failed to save image");
        return Unit.INSTANCE;
    }
}
