/*
 * Walks either an AbstractList or an array with one shared index, and the constructor that was
 * called fixes kind, which picks the cast that next and hasNext use. The index counts the elements
 * already returned, and it is a public mutable field.
 */
package app.support

/**
 * Read-only iterator over either an [AbstractList] or an array, selected by [kind].
 */
open class CollectionOrArrayIterator<out T> : Iterator<T> {
    @JvmField
    var index = 0

    @JvmField
    val kind: Int

    @JvmField
    val source: Any

    constructor(collection: AbstractList<T>) {
        kind = COLLECTION_KIND
        source = collection
    }

    constructor(array: Array<out T>) {
        kind = ARRAY_KIND
        source = array
    }

    companion object {
        private const val COLLECTION_KIND = 0
        private const val ARRAY_KIND = 1
    }

    override fun next(): T {
        return when (kind) {
            COLLECTION_KIND -> {
                // The list branch checks bounds before indexing, so index never moves past size
                // here.
                if (!hasNext()) throw NoSuchElementException()
                (source as AbstractList<T>)[index++]
            }
            else -> {
                try {
                    (source as Array<out T>)[index++]
                } catch (e: ArrayIndexOutOfBoundsException) {
                    // The post-increment has already run when the array read throws, so this
                    // undoes it: with a 2-element array at index 2, a failed read leaves index at
                    // 2 rather than 3.
                    index--
                    throw NoSuchElementException(e.message)
                }
            }
        }
    }

    override fun hasNext(): Boolean {
        return when (kind) {
            COLLECTION_KIND -> index < (source as AbstractList<T>).size
            else -> index < (source as Array<*>).size
        }
    }
}
