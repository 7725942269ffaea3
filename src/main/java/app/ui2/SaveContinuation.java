package app.ui2;

import android.app.Activity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SaveContinuation extends ContinuationImpl {
    public Activity activity;
    public Object result;
    public int labelBits;
    public SaveCallback callback;
    public String imageUrl;
    public final AppConfig appConfig;

    public SaveContinuation(AppConfig appConfig, Continuation continuation) {
        super(continuation);
        this.appConfig = appConfig;
    }

    /**
     * Resuming stores the result, sets the top bit of labelBits and calls performRequest again
     * with the saved arguments and this object as its continuation.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.labelBits |= Integer.MIN_VALUE;
        return this.appConfig.performRequest(this.callback, this.activity, this.imageUrl, this);
    }
}
