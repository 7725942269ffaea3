// Stand-in for kotlin-stdlib's kotlin.collections.AbstractList (R8-renamed): indexed read access and size.
package app.support

interface IndexedList<out T> {
    operator fun get(index: Int): T

    val size: Int
}
