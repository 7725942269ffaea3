// Stand-in for kotlin-stdlib's kotlin.random.AbstractPlatformRandom (R8-renamed): a source of java.util.Random.
package app.random

import java.util.Random

abstract class RandomSource {
    abstract fun provideRandom(): Random
}
