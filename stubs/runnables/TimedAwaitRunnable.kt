// Stand-in for a renamed Google Play services internal (the runnable NativeAdLoadListener's completion form starts, which nothing constructs): it only releases the latch its starter waits on.
package runnables

import scheduling.DelayedTask
import java.util.concurrent.CountDownLatch

class TimedAwaitRunnable(private val seconds: Int, private val task: DelayedTask, private val latch: CountDownLatch) : Runnable {
    override fun run() {
        latch.countDown()
    }
}
