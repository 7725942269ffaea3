// Stand-in for a renamed Google Play services internal (the executor holder read by NativeAdLoadListener's completion form, which nothing constructs).
package common

import java.util.concurrent.Executor

object ExecutorHolder {
    @JvmStatic
    val executor: Executor = Executor { it.run() }
}
