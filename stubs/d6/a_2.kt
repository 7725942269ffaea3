// Stand-in for Firebase Sessions' SettingsProvider (R8-renamed).
package d6

import kotlin.coroutines.Continuation
import kotlin.time.Duration

interface a_2 {
    fun G(): Double?

    fun d(continuation: Continuation<Unit>): Any?

    fun e(): Boolean?

    fun l(): Duration?
}
