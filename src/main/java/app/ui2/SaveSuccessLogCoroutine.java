/*
 * Coroutine body that logs a successful image save under the ImageSaveTest tag and shows a success
 * toast on the given Activity. It has no suspension point, so one invokeSuspend completes it.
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

public final class SaveSuccessLogCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Activity activity;

    public SaveSuccessLogCoroutine(Activity activity, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        // A new instance per launch keeps the same activity and binds the new continuation.
        return new SaveSuccessLogCoroutine(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((SaveSuccessLogCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume result is rethrown, which skips both the log and the toast.
        kotlin.ResultKt.throwOnFailure(result);
        Log.d("ImageSaveTest", "Image successfully saved");
        AppUtils.showToast(activity, "Image Saved to Gallery");
        return Unit.INSTANCE;
    }
}
