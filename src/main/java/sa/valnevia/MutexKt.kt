/*
 * Owner marker symbols and a factory returning MutexImpl, optionally starting locked.
 */
package sa.valnevia

import sa.concurrent.Symbol

val NO_OWNER: Symbol = Symbol("NO_OWNER")
val ALREADY_LOCKED_BY_OWNER: Symbol = Symbol("ALREADY_LOCKED_BY_OWNER")

fun createMutex(locked: Boolean = false): Mutex = MutexImpl(locked)
