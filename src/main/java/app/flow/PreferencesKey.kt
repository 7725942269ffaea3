/*
 * Keys compare and hash by name only, ignoring their type parameter.
 */
package app.flow

class PreferencesKey<T>(val name: String) {
    override fun equals(other: Any?) = other is PreferencesKey<*> && name == other.name

    override fun hashCode() = name.hashCode()

    override fun toString() = name
}
