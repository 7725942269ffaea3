/*
 * Holds preference values in a map keyed by PreferencesKey, with an atomic mutated flag that locks
 * writes: set throws IllegalStateException once the flag is true, while get never checks it.
 * Equality and hash use the map alone and ignore the flag.
 */
package app.flow

import java.util.Collections
import java.util.concurrent.atomic.AtomicBoolean

class MutablePreferences constructor(
    val preferencesMap: MutableMap<PreferencesKey<*>, Any?>,
    mutated: Boolean,
) {
    constructor(mutated: Boolean) : this(mutableMapOf(), mutated)

    val mutated = AtomicBoolean(mutated)

    private fun assertMutable() {
        check(!mutated.get()) { "Do mutate preferences once returned to DataStore." }
    }

    fun <T> get(key: PreferencesKey<T>): Any? {
        return preferencesMap[key]
    }

    fun <T> set(key: PreferencesKey<T>, value: T?) {
        assertMutable()
        // A null value removes the key rather than storing null.
        if (value == null) {
            assertMutable()
            preferencesMap.remove(key)
        } else {
            when (value) {
                is Set<*> -> {
                    // Sets are copied and wrapped read-only, so later changes to the caller's set
                    // do not reach the stored value.
                    preferencesMap[key] = Collections.unmodifiableSet(value.toSet())
                }

                else -> {
                    preferencesMap[key] = value
                }
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other is MutablePreferences) {
            return this.preferencesMap == other.preferencesMap
        }

        return false
    }

    override fun hashCode(): Int {
        return this.preferencesMap.hashCode()
    }

    override fun toString(): String {
        return this.preferencesMap.entries.joinToString(
            prefix = "{\n",
            postfix = "\n}",
            separator = ",\n",
            transform = PreferenceEntryFormatter
        )
    }
}
