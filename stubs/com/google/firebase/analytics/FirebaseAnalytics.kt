// Stand-in for Firebase Analytics (firebase-analytics is not served): logs each event and keeps it in `loggedEvents`.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log

class FirebaseAnalytics private constructor() {
    fun logEvent(name: String, params: Bundle?) {
        Log.d("FirebaseAnalytics", "logEvent: $name $params")
        synchronized(loggedEvents) { loggedEvents.add(name to params) }
    }

    companion object {
        private val instance = FirebaseAnalytics()

        /** Every event logged so far, in order: name and parameters. */
        @JvmStatic
        val loggedEvents: MutableList<Pair<String, Bundle?>> = ArrayList()

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = instance
    }
}
