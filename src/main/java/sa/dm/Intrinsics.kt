/*
 * Exposes the standard library's internal suspended marker as a public value.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package sa.dm

import kotlin.coroutines.intrinsics.CoroutineSingletons

val COROUTINE_SUSPENDED: Any get() = CoroutineSingletons.COROUTINE_SUSPENDED
