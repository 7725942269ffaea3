package app.flow

/**
 * Wraps an edit function so that we can call and then mark it as mutated.
 */
class EditSuspendLambda(
    private val transform: suspend (MutablePreferences) -> MutablePreferences,
) {
    suspend operator fun invoke(input: MutablePreferences): MutablePreferences {
        return transform(input).apply {
            mutated.set(true)
        }
    }
}
