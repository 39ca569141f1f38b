/*
 * Builds continuations that run suspending lambdas without interception. Each function picks
 * RestrictedContinuationImpl when the context is EmptyCoroutineContext and ContinuationImpl
 * otherwise, which carries the context along. intercepted returns a ContinuationImpl's intercepted
 * form, or the continuation itself for any other type.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package sa.dm

import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl
import kotlin.coroutines.jvm.internal.probeCoroutineCreated

// Creates a not yet started coroutine from this suspending block with the given receiver.
fun <R, T> (suspend R.() -> T).createCoroutineUnintercepted(receiver: R, completion: Continuation<T>): Continuation<Unit> {
    // The probe's return value replaces the completion from here on.
    val probeCompletion = probeCoroutineCreated(completion)
    // A lambda compiled as BaseContinuationImpl builds its own coroutine through create.
    if (this is BaseContinuationImpl) {
        return create(receiver, probeCompletion)
    }
    val context = probeCompletion.context
    if (context === EmptyCoroutineContext) {
        return object : RestrictedContinuationImpl(probeCompletion as Continuation<Any?>) {
            /**
             * Label 0 means not started, 1 means the block has been invoked, 2 means completed;
             * resuming again throws.
             */
            private var label = 0

            override fun invokeSuspend(result: Result<Any?>): Any? =
                    when (label) {
                        0 -> {
                            label = 1
                            // Rethrows a failure passed to the first resume, so the block never
                            // starts.
                            result.getOrThrow()
                            (this@createCoroutineUnintercepted as Function2<R, Continuation<T>, Any?>).invoke(receiver, this)
                        }
                        1 -> {
                            label = 2
                            // Reached when the block suspended and was resumed; its result is
                            // returned to complete this coroutine.
                            result.getOrThrow()
                        }
                        else -> throw IllegalStateException("This coroutine had already completed")
                    }
        } as Continuation<Unit>
    }
    // A non-empty context needs ContinuationImpl so the context travels with the continuation.
    return object : ContinuationImpl(probeCompletion as Continuation<Any?>, context) {
        private var label = 0

        override fun invokeSuspend(result: Result<Any?>): Any? =
                when (label) {
                    0 -> {
                        label = 1
                        result.getOrThrow()
                        (this@createCoroutineUnintercepted as Function2<R, Continuation<T>, Any?>).invoke(receiver, this)
                    }
                    1 -> {
                        label = 2
                        result.getOrThrow()
                    }
                    else -> throw IllegalStateException("This coroutine had already completed")
                }
    } as Continuation<Unit>
}

// Wraps the completion into a continuation that only passes the result through.
fun <T> createSimpleCoroutineForSuspendFunction(completion: Continuation<T>): Continuation<T> {
    val context = completion.context
    if (context === EmptyCoroutineContext) {
        return object : RestrictedContinuationImpl(completion as Continuation<Any?>) {
            /**
             * Only rethrows a failure or forwards the value to the completion.
             */
            override fun invokeSuspend(result: Result<Any?>): Any? = result.getOrThrow()
        } as Continuation<T>
    }
    return object : ContinuationImpl(completion as Continuation<Any?>, context) {
        override fun invokeSuspend(result: Result<Any?>): Any? = result.getOrThrow()
    } as Continuation<T>
}

// Returns the intercepted continuation when available, otherwise this one.
fun <T> Continuation<T>.intercepted(): Continuation<T> =
        ((this as? ContinuationImpl)?.intercepted() ?: this) as Continuation<T>

// Starts this suspending block directly with the given receiver and returns its result.
fun <R, T> (suspend R.() -> T).wrapWithContinuationImpl(receiver: R, completion: Continuation<T>): Any? {
    // The block is invoked at once; its return value is either its result or COROUTINE_SUSPENDED
    // if it suspended.
    val continuation = createSimpleCoroutineForSuspendFunction(probeCoroutineCreated(completion))
    return (this as Function2<R, Continuation<T>, Any?>).invoke(receiver, continuation)
}
