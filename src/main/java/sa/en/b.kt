@file:JvmName("b")

package sa.en

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import sa.dn.k0
import sa.dn.z
import sa.em.h
import sa.ym.v
import sa.ym.w1

public fun <R, T> (suspend (R) -> T).a(receiver: R, completion: Continuation<T>) {
    val probeCompletion = h.a(completion)
    val result = try {
        val context = probeCompletion.context
        // The context's thread elements are switched only for the duration of the call
        val oldValue = k0.i(context, null)
        try {
            h.b(probeCompletion)
            startCoroutineUninterceptedOrReturn(receiver, probeCompletion)
        } finally {
            k0.f(context, oldValue)
        }
    } catch (e: Throwable) {
        // A throw is delivered to the completion as a failure and is not rethrown, unlike a in
        // a.kt.
        probeCompletion.resumeWith(Result.failure(e))
        return
    }
    // A value returned without suspending is passed to the completion right here. Once suspended,
    // the coroutine resumes the completion itself.
    if (result !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        probeCompletion.resumeWith(Result.success(result as T))
    }
}

internal fun <T, R> z<T>.b(receiver: R, block: suspend R.() -> T): Any? {
    val result = try {
        block.startCoroutineUninterceptedOrReturn(receiver, this)
    } catch (e: Throwable) {
        // A thrown exception is wrapped and passed to p0 like any returned value.
        v(e, false)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = p0(result)
    // Still waiting for children: the caller has to suspend
    if (state === w1.b) return COROUTINE_SUSPENDED
    // A final state of type v is rethrown to the caller as its a field.
    if (state is v) throw state.a
    return w1.h(state)
}
