// Name mapping: the renamed startup.InjectorApplication is Koin's own KoinApplication (served koin-core).
package startup

import org.koin.core.Koin
import org.koin.core.KoinApplication

typealias InjectorApplication = KoinApplication

/** The application's container is its Koin instance. */
val KoinApplication.container: Koin
    get() = koin

/** KoinApplication keeps its override setting private; it is read from that field. */
val KoinApplication.allowOverride: Boolean
    get() = KoinApplication::class.java.getDeclaredField("allowOverride").run {
        isAccessible = true
        getBoolean(this@allowOverride)
    }
