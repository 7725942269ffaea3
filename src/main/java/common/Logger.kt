// Name mapping: the renamed common.Logger is Koin's Logger (served koin-core); its levels are passed as R8-unboxed ints (ordinal + 1, so 2 = INFO).
package common

import org.koin.core.logger.Level

typealias Logger = org.koin.core.logger.Logger

fun Logger.isAt(level: Int): Boolean = isAt(Level.values()[level - 1])

fun Logger.log(level: Int, msg: String) = log(Level.values()[level - 1], msg)
