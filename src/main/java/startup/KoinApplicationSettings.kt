package startup

import org.koin.core.KoinApplication

/** KoinApplication keeps its override setting private; it is read from that field. */
val KoinApplication.allowOverride: Boolean
    get() = KoinApplication::class.java.getDeclaredField("allowOverride").run {
        isAccessible = true
        getBoolean(this@allowOverride)
    }
