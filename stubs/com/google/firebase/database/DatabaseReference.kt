// Stand-in for the Firebase Realtime Database's DatabaseReference (firebase-database is not served): a path into the in-process tree store.
package com.google.firebase.database

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class DatabaseReference internal constructor(
    private val database: FirebaseDatabase,
    private val path: List<String>,
) {
    val key: String?
        get() = path.lastOrNull()

    /** A path below this one; "a/b" goes two levels down. */
    fun child(pathString: String): DatabaseReference =
        DatabaseReference(database, path + pathString.split('/').filter { it.isNotEmpty() })

    /** Reads the value at this path as it is now; the task is already complete. */
    fun get(): Task<DataSnapshot> {
        val value = synchronized(database.root) {
            var node: Any? = database.root
            for (name in path) {
                node = (node as? Map<*, *>)?.get(name)
            }
            copyOf(node)
        }
        return Tasks.forResult(DataSnapshot(key, value))
    }

    /** Writes the value at this path, creating the parents; null removes it. */
    fun setValue(value: Any?): Task<Void> {
        synchronized(database.root) {
            if (path.isEmpty()) {
                database.root.clear()
                (value as? Map<*, *>)?.forEach { (k, v) -> database.root[k.toString()] = copyOf(v) }
            } else {
                var node: MutableMap<String, Any?> = database.root
                for (name in path.dropLast(1)) {
                    @Suppress("UNCHECKED_CAST")
                    node = (node[name] as? MutableMap<String, Any?>)
                        ?: LinkedHashMap<String, Any?>().also { node[name] = it }
                }
                if (value == null) node.remove(path.last()) else node[path.last()] = copyOf(value)
            }
        }
        return Tasks.forResult<Void>(null)
    }

    override fun toString(): String = "/" + path.joinToString("/")

    private fun copyOf(value: Any?): Any? =
        if (value is Map<*, *>) LinkedHashMap<String, Any?>().also { copy ->
            value.forEach { (k, v) -> copy[k.toString()] = copyOf(v) }
        } else value
}
