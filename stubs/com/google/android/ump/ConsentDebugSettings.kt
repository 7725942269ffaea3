// Stand-in for UMP's ConsentDebugSettings (not served): its Builder keeps the debug geography and the test device ids.
package com.google.android.ump

import android.content.Context

class ConsentDebugSettings {
    class Builder(val context: Context) {
        private var debugGeography: Int = 0
        private val testDeviceHashedIds: MutableList<String> = ArrayList()

        fun setDebugGeography(debugGeography: Int): Builder {
            this.debugGeography = debugGeography
            return this
        }

        fun addTestDeviceHashedId(hashedId: String): Builder {
            testDeviceHashedIds.add(hashedId)
            return this
        }

        /** Builds the debug settings; the stand-in has no consent form to apply them to. */
        fun build(): ConsentDebugSettings = ConsentDebugSettings()
    }
}
