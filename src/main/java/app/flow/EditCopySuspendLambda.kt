package app.flow

import java.util.Collections

/**
 * Runs a transform on a mutable copy of the input and returns that copy.
 */
class EditCopySuspendLambda(
    private val transform: suspend (MutablePreferences) -> Unit,
) {
    suspend operator fun invoke(input: MutablePreferences): MutablePreferences {
        return MutablePreferences(
            Collections.unmodifiableMap(input.preferencesMap).toMutableMap(),
            false
        ).apply {
            transform(this)
        }
    }
}
