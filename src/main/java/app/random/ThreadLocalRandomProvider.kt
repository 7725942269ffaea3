/*
 * Supplies the calling thread's ThreadLocalRandom as its Random.
 */
package app.random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomProvider : RandomSource() {
    override fun provideRandom(): Random {
        return ThreadLocalRandom.current()
    }
}
