// Stand-in for the Firebase Realtime Database (firebase-database is not served): a small in-process tree store.
package com.google.firebase.database

import com.google.firebase.Firebase

/** `Firebase.database`, as the KTX extension gives it. */
val Firebase.database: FirebaseDatabase
    get() = FirebaseDatabase.getInstance()

class FirebaseDatabase private constructor() {
    /** The whole tree: each node is a map of child keys to values or to further maps. */
    internal val root = LinkedHashMap<String, Any?>()

    val reference: DatabaseReference
        get() = DatabaseReference(this, emptyList())

    companion object {
        private val instance = FirebaseDatabase()

        @JvmStatic
        fun getInstance(): FirebaseDatabase = instance
    }
}
