// Stand-in for the Firebase Realtime Database's DataSnapshot (firebase-database is not served): a copy of one node of the in-process tree store.
package com.google.firebase.database

class DataSnapshot internal constructor(
    val key: String?,
    /** The node's value: a plain value, a map of children, or null when nothing is stored. */
    val value: Any?,
) {
    fun exists(): Boolean = value != null

    fun child(path: String): DataSnapshot {
        var node: Any? = value
        val names = path.split('/').filter { it.isNotEmpty() }
        for (name in names) {
            node = (node as? Map<*, *>)?.get(name)
        }
        return DataSnapshot(names.lastOrNull() ?: key, node)
    }

    fun <T> getValue(valueType: Class<T>): T? = if (value == null) null else valueType.cast(value)

    override fun toString(): String = "DataSnapshot { key = $key, value = $value }"
}
