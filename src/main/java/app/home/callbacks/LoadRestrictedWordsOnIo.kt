package app.home.callbacks

import app.ui2.loadRestrictedWords
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadRestrictedWordsOnIo() {
    // Suspends the caller until loadRestrictedWords finishes on the IO dispatcher.
    withContext(Dispatchers.IO) { loadRestrictedWords() }
}
