/*
 * Wraps a plain function as a LiveData Observer that passes each emitted value straight to it;
 * equality and hashing follow the wrapped function, so two wrappers of one function match.
 */
package app.home.callbacks

import androidx.lifecycle.Observer

class CallbackObserver(private val callbackType: Int, private val callback: (Any?) -> Unit) : Observer<Any?>  {
    override fun onChanged(value: Any?) {
        callback.invoke(value)
    }

    fun getFunctionDelegate(): (Any?) -> Unit {
        return callback
    }

    // Two observers are equal when they wrap the same callback
    override fun equals(other: Any?): Boolean {
        var equal = false
        if (other is Observer<*> && other is CallbackObserver) {
            equal = callback == other.getFunctionDelegate()
        }
        return equal
    }

    override fun hashCode(): Int {
        // Hashes only callback, so it agrees with equals.
        return callback.hashCode()
    }
}
