package app.home.callbacks

import app.ui2.LoadRestrictedWordsCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun runIoTask() {
    // Suspends the caller until LoadRestrictedWordsCoroutine finishes on the IO dispatcher.
    withContext(Dispatchers.IO, LoadRestrictedWordsCoroutine(2, null))
}
