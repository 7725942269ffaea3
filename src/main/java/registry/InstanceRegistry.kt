// Name mapping: the renamed registry.InstanceRegistry is Koin's InstanceRegistry (served koin-core).
package registry

import org.koin.core.Koin
import org.koin.core.annotation.KoinInternalApi

typealias InstanceRegistry = org.koin.core.registry.InstanceRegistry

/** The container's registry is Koin's instanceRegistry. */
@OptIn(KoinInternalApi::class)
val Koin.registry: InstanceRegistry
    get() = instanceRegistry
