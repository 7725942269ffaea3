// Name mapping: the renamed definitions.ModuleDefinition is Koin's Module (served koin-core).
package definitions

typealias ModuleDefinition = org.koin.core.module.Module
