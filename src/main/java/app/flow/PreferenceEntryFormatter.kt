/*
 * Formats one map entry as an indented "name = value" line for toString.
 */
package app.flow

object PreferenceEntryFormatter : Function1<@ParameterName(name = "entry") Map.Entry<PreferencesKey<*>, Any?>, CharSequence> {
    override fun invoke(entry: Map.Entry<PreferencesKey<*>, Any?>) =
        "  ${entry.key.name} = ${entry.value}"
}
