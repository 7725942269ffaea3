/*
 * Holds the suspended state of CountdownWorker.doWork between resumptions. On resume,
 * invokeSuspend saves the result, sets the sign bit of labelBits and re-enters doWork with this
 * object, which is how a Kotlin continuation marks that it is resuming rather than starting.
 */
package app.timer;

import com.example.dreamify.pro_timer.CountdownWorker;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CountdownWorkerContinuation extends ContinuationImpl {
    public long delayMillis;
    public CountdownWorker pendingWorker;
    public int labelBits;
    public Object resumeValue;
    public final CountdownWorker worker;

    public CountdownWorkerContinuation(CountdownWorker worker, Continuation continuation) {
        super(continuation);
        this.worker = worker;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.resumeValue = result;
        this.labelBits |= Integer.MIN_VALUE;
        return this.worker.doWork(this);
    }
}
