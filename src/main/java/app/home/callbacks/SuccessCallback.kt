/*
 * Adapts a Play services success listener to a plain function, passing each task result straight
 * through.
 */
package app.home.callbacks

import com.google.android.gms.tasks.OnSuccessListener

class SuccessCallback(
    private val callback: (Any?) -> Unit,
    private val callbackType: Int
) : OnSuccessListener<Any?> {
    override fun onSuccess(result: Any?) {
        callback.invoke(result)
    }
}
