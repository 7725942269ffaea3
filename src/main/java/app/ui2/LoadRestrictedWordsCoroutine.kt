/*
 * Replaces the blocked-word cache with the strings of the blocked_words array in the stored
 * keywords JSON.
 */
package app.ui2

import android.util.Log
import org.json.JSONObject

suspend fun loadRestrictedWords() {
    val keywordsJson = if (AppPrefs.instance != null) {
        // A missing key yields "{}", an object with no blocked_words, so the cache is left empty.
        AppPrefs.sharedPreferences!!.getString("setRestrictedKeywordsJson", "{}")?.let { jsonString -> JSONObject(jsonString) }
    } else {
        null
    }
    val blockedWordsJsonArray = keywordsJson?.optJSONArray("blocked_words")
    val blockedWordsLog = blockedWordsJsonArray?.toString() ?: "No blocked words found"
    Log.d("restrictedWords2", blockedWordsLog)
    // Clearing happens even with no preferences or no array, so stale words never survive a
    // reload.
    AppConfig.blockedWordCache.clear()
    blockedWordsJsonArray?.let { jsonArray ->
        for (i in 0 until jsonArray.length()) {
            AppConfig.blockedWordCache.add(jsonArray.getString(i))
        }
    }
}
