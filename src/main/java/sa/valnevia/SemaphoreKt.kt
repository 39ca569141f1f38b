package sa.valnevia

import sa.concurrent.Symbol

/** Slots per semaphore segment, as in kotlinx.coroutines' semaphore. */
val SEGMENT_SIZE: Int = 16

/** Put into a slot whose waiter was cancelled. */
val CANCELLED: Symbol = Symbol("CANCELLED")
